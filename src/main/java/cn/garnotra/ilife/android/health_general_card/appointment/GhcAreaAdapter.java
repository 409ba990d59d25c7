/*
 * List adapter that shows each LocalArea's name in one text row.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * The areas of the area picker, one name a row.
 */
public class GhcAreaAdapter extends BaseListAdapter<LocalArea> {

	public GhcAreaAdapter(Context context, List<LocalArea> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is reset; a new row is inflated unattached,
		// since the list adds it itself.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_ghc_area_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.area_name)).setText(getItem(position).getAreaName());
		return convertView;
	}
}
