/*
 * List adapter that renders each name/value pair as a label row, reusing recycled rows through a
 * holder kept in the view tag.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.appointment.ScheduleInformation.InformationNameValue;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

public class GhcConfirmAdapter extends BaseListAdapter<InformationNameValue> {

	public GhcConfirmAdapter(Context context, List<InformationNameValue> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflation and the two findViewById lookups happen only for a fresh row; a recycled row
		// reuses the cached holder, which must be the Holder set here.
		if (convertView == null) {
			holder = new Holder();
			convertView = getInflater().inflate(R.layout.layout_listview_appointment_confirm, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.confirm_name);
			holder.value = (TextView) convertView.findViewById(R.id.confirm_value);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		InformationNameValue information = getItem(position);
		holder.name.setText(information.getName());
		holder.value.setText(information.getValue());
		return convertView;
	}
	
	class Holder {
		TextView name;
		TextView value;
	}
}
