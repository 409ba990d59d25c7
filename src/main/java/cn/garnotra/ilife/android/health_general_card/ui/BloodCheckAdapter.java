/*
 * Fills one list row per BloodCheckItem: getView reuses a recycled row when the list offers one
 * and inflates item_blood_check otherwise, then writes the item's four strings into the row's
 * name, result, unit and range views.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.BloodCheckItem;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * Rows of a blood test report, in the columns of header_blood_check.
 */
public class BloodCheckAdapter extends BaseListAdapter<BloodCheckItem> {

    public BloodCheckAdapter(Context context, List<BloodCheckItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is at hand; inflating with attachToRoot false
        // lets the list attach the row itself while parent still supplies its layout params.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_blood_check, parent, false);
        }
        // Every call rewrites all four fields, so a recycled row never shows values left over from
        // its earlier item.
        BloodCheckItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.result)).setText(item.getResult());
        ((TextView) convertView.findViewById(R.id.unit)).setText(item.getUnit());
        ((TextView) convertView.findViewById(R.id.range)).setText(item.getRange());
        return convertView;
    }
}
