/*
 * Same layout and holder reuse as GhcSearchResultAdapter, but bound to HospitalVer1 items.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

public class GhcSearchResultVer1Adapter extends BaseListAdapter<HospitalVer1> {

	public GhcSearchResultVer1Adapter(Context context, List<HospitalVer1> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_ghc_search_result_adapter, parent, false);
			holder = new Holder();
			holder.orgName = (TextView) convertView.findViewById(R.id.org_name);
			holder.orgLevel = (TextView) convertView.findViewById(R.id.org_level);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		HospitalVer1 item = getItem(position);
		// The hospital's address is written into the org_level view, the slot the LocalOrg adapter
		// uses for the grade name.
		holder.orgLevel.setText(item.getAddress());
		holder.orgName.setText(item.getName());
		return convertView;
	}
	
	class Holder {
		TextView orgName;
		TextView orgLevel;
	}
}
