/*
 * Shows each scenic spot's name in a one-line list row, reusing the rows the list hands back.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.ScenicInfo;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * One row per scenic spot, showing its name.
 */
public class ItScenicListAdapter extends BaseListAdapter<ScenicInfo> {

    public ItScenicListAdapter(Context context, List<ScenicInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a missing row is inflated, and a recycled row just has its text replaced. The cast
        // holds because the root of simple_list_item_1 is a TextView.
        if (view == null) {
            view = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
