/*
 * Lists test reports with the report name, patient, report ID and submission date. Missing values
 * fall back to defaults: a null or empty report name shows a fixed placeholder label. A null or
 * empty patient name uses the current user's name from the MyProvder singleton. Rows are recycled
 * through a ViewHolder kept as the view tag.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3Report;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;

import java.util.List;

public class TestReportAdapter extends BaseAdapter {
	private List<My3Report> mList;
	private Context mContext;

	public TestReportAdapter(Context context, List<My3Report> list) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My3Report mTestReport = null;
		mTestReport = mList.get(position);
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.test_report_item,
					null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		String reportName = mTestReport.getItemName();
		// Both null and the empty string count as a missing name.
		mViewHolder.reportName.setText((reportName !=null && !reportName.equals(""))? reportName : "未知报告");
		
		String reportPerson = mTestReport.getPatientName();
		// Without a patient name, the row falls back to the logged-in user's name from MyProvder.
		// If no user info is loaded, this text is cleared.
		if (reportPerson != null && !reportPerson.equals("")) {
			mViewHolder.personName.setText(reportPerson);
		} else {
			if (null != MyProvder.getInstance().getUserInfo()) {
				mViewHolder.personName.setText(MyProvder.getInstance().getUserInfo().getName());
			} else {
				mViewHolder.personName.setText("");
			}
		}
		mViewHolder.reportNum.setText(mTestReport.getReportID());
		// Only the first ten characters of the submission time are kept, so a value shaped like
		// yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. The string must be non-null and at least ten
		// characters long, or substring throws.
		mViewHolder.reportTime.setText(mTestReport.getSubmissionTime()
				.substring(0, 10));
		return convertView;
	}

	static class ViewHolder {
		private TextView reportName;
		private TextView personName;
		private TextView reportNum;
		private TextView reportTime;

		public ViewHolder(View mView) {
			reportName = (TextView) mView.findViewById(R.id.report_name);
			personName = (TextView) mView.findViewById(R.id.person_name);
			reportNum = (TextView) mView.findViewById(R.id.report_num);
			reportTime = (TextView) mView.findViewById(R.id.report_time);
		}
	}
}
