/*
 * Binds each NameValuePairString of the list to one row, with its name in the name view and its
 * value in the value view.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.tool.NameValuePairString;

import java.util.List;

/**
 * Rows of a record section: the label above its text.
 */
public class RecordAdapter extends BaseListAdapter<NameValuePairString> {

    public RecordAdapter(Context context, List<NameValuePairString> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated against the parent without being
        // attached, since the list adds it itself.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_record_item, parent, false);
        }
        NameValuePairString pair = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(pair.getName());
        ((TextView) convertView.findViewById(R.id.value)).setText(pair.getValue());
        return convertView;
    }
}
