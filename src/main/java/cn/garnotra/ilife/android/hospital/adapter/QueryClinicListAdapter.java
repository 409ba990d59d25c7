/*
 * Shows outpatient cost records using the same row layout and view IDs as the clinic payment list,
 * but fills those views with different fields. The number goes where the doctor is shown, followed
 * by the prescription, item name, formatted operation date, and cost with a currency suffix. Rows
 * are recycled through a ViewHolder held in the view's tag.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3OutpatientCost;
import cn.garnotra.ilife.android.hospital.utils.StrUtils;

import java.util.List;

public class QueryClinicListAdapter extends BaseAdapter {
	private Context mContext;
	private List<My3OutpatientCost> mList;

	public QueryClinicListAdapter(Context context,
			List<My3OutpatientCost> list) {
		mContext = context;
		mList = list;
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
		mList.get(position).toString();
		My3OutpatientCost mPayItem = mList.get(position);
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.clinic_pay_list_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// In this adapter, the view named for the doctor shows the record's number.
		mViewHolder.clinicDoctorTv.setText(mPayItem.getNum());
		mViewHolder.clinicPspNumTv.setText(mPayItem.getPrescription());
		mViewHolder.clinicPspTv.setText(mPayItem.getItemName());
		// The date goes through the same StrUtils.dealWithTime conversion as the payment list, so
		// both lists show dates the same way.
		mViewHolder.clinicPspPayDateTv.setText(StrUtils.getInstance().dealWithTime(mPayItem.getOperDate()));
		mViewHolder.clinicPspTotalFeeTv.setText(mPayItem.getCost() + "元");
		return convertView;
	}

	static class ViewHolder {
		private TextView clinicDoctorTv;
		private TextView clinicPspTv;
		private TextView clinicPspNumTv;
		private TextView clinicPspTotalFeeTv;
		private TextView clinicPspPayDateTv;
		public ViewHolder(View mView) {
			clinicDoctorTv = (TextView) mView.findViewById(R.id.clinic_doctor_tv);
			clinicPspTv = (TextView) mView.findViewById(R.id.clinic_psp_tv);
			clinicPspNumTv = (TextView) mView.findViewById(R.id.clinic_psp_num_tv);
			clinicPspTotalFeeTv = (TextView) mView.findViewById(R.id.clinic_psp_total_fee_tv);
			clinicPspPayDateTv = (TextView) mView.findViewById(R.id.clinic_psp_pay_date_tv);
		}
	}
}
