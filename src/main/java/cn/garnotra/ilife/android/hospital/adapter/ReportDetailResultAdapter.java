/*
 * Binds each My3ReportInfo of the list to one row of report_result_item: the item name, the value
 * and unit joined by one space, and the reference limit.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.hospital.model.My3ReportInfo;

import java.util.List;

/**
 * The results of a lab report: item, value with its unit, and the reference range.
 */
public class ReportDetailResultAdapter extends BaseListAdapter<My3ReportInfo> {

	public ReportDetailResultAdapter(Context context, List<My3ReportInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated with no parent from the adapter's application context;
			// recycled rows are reused.
			convertView = View.inflate(getApplicationContext(), R.layout.report_result_item, null);
		}
		// e.g. a value "5.6" with unit "mmol/L" shows as "5.6 mmol/L".
		My3ReportInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.item_name)).setText(info.getItemName());
		((TextView) convertView.findViewById(R.id.result_value)).setText(info.getResultValue() + " " + info.getUnit());
		((TextView) convertView.findViewById(R.id.refer_limit)).setText(info.getReferLimit());
		return convertView;
	}
}
