/*
 * Shows each My3PatientUser of the list as one row of select_dialog_item that holds only the
 * patient's name.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;

import java.util.List;

/**
 * The saved patients of the patient switch, by name.
 */
public class SpinnerAdapter extends BaseListAdapter<My3PatientUser> {

	/**
	 * Takes an Activity, which is passed on to BaseListAdapter as its context.
	 */
	public SpinnerAdapter(Activity activity, List<My3PatientUser> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent from the adapter's application context when no recycled
			// row is given.
			convertView = View.inflate(getApplicationContext(), R.layout.select_dialog_item, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
		return convertView;
	}
}
