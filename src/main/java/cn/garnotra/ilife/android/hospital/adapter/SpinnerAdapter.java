package cn.garnotra.ilife.android.hospital.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;

import java.util.List;

/**
 * The saved patients of the patient switch, by name.
 */
public class SpinnerAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<My3PatientUser> mList;

	public SpinnerAdapter(Activity activity, List<My3PatientUser> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.select_dialog_item, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(mList.get(position).getName());
		return convertView;
	}
}
