/*
 * List adapter that shows each CityVer1's city name, reusing the area picker's row layout.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.CityVer1;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * The cities of the city picker, one name a row.
 */
public class GhcAreaVer1Adapter extends BaseListAdapter<CityVer1> {

	public GhcAreaVer1Adapter(Context context, List<CityVer1> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when the list offers none to recycle; the same area_name text
		// view then takes the city.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_ghc_area_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.area_name)).setText(getItem(position).getCity());
		return convertView;
	}
}
