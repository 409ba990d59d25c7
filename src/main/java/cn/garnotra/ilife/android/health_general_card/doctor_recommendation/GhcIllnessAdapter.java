/*
 * List adapter that shows the name of each GhcIllness in a generic text row.
 */
package cn.garnotra.ilife.android.health_general_card.doctor_recommendation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.GhcIllness;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * One row per symptom group.
 */
public class GhcIllnessAdapter extends BaseListAdapter<GhcIllness> {

	public GhcIllnessAdapter(Context context, List<GhcIllness> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; the textview_item layout must contain a
		// view with id text, since it is looked up and used directly.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.textview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
		return convertView;
	}
}
