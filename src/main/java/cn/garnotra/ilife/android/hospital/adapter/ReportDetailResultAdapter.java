package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3ReportInfo;

import java.util.List;

/**
 * The results of a lab report: item, value with its unit, and the reference range.
 */
public class ReportDetailResultAdapter extends BaseAdapter {
	private Context mContext;
	private List<My3ReportInfo> mList;

	public ReportDetailResultAdapter(Context context, List<My3ReportInfo> list) {
		mContext = context;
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
			convertView = View.inflate(mContext, R.layout.report_result_item, null);
		}
		My3ReportInfo info = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_name)).setText(info.getItemName());
		((TextView) convertView.findViewById(R.id.result_value)).setText(info.getResultValue() + " " + info.getUnit());
		((TextView) convertView.findViewById(R.id.refer_limit)).setText(info.getReferLimit());
		return convertView;
	}
}
