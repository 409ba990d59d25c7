/*
 * Binds each HGCPoiItem to one row of item_search_result, reusing recycled rows.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItem;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * The hospitals found near the user: name, address and distance, and whether they take bookings.
 */
public class SearchResultAdapter extends BaseListAdapter<HGCPoiItem> {

    public SearchResultAdapter(Context context, List<HGCPoiItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_result, parent, false);
        }
        // The address line is the snippet, two spaces, the distance and "米"; e.g. a distance of
        // 350 reads "…  350米".
        HGCPoiItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.address)).setText(item.getSnippet() + "  " + item.getDistance() + "米");
        // Only ABLE counts as bookable, and any other ability shows "暂不可预约". Text and enabled
        // state are both set on every call, so a recycled row never keeps the previous hospital's
        // state.
        boolean able = item.getAbility() == HGCPoiItem.HospitalAppoinmentable.ABLE;
        TextView state = (TextView) convertView.findViewById(R.id.state);
        state.setText(able ? "可预约" : "暂不可预约");
        state.setEnabled(able);
        return convertView;
    }
}
