/*
 * Turns a list of payment records, each grouping its items under one prescription, into list rows
 * showing the doctor, prescription number, item type, formatted date and total amount. getView
 * reuses recycled rows through a ViewHolder kept as the view's tag. It reads the type from the
 * first item of each record, so every record must hold at least one item.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItem;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItems;
import cn.garnotra.ilife.android.hospital.utils.StrUtils;

import java.util.List;

public class ClinicPayAdapter extends BaseAdapter {
	private Context mContext;
	private List<My3PaymentItems> mList;

	public ClinicPayAdapter(Context context,
			List<My3PaymentItems> list) {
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
		My3PaymentItems mPayItem = mList.get(position);
		ViewHolder mViewHolder;
		String recipeType;
		// A row is inflated only when no recycled view is given. Otherwise the holder stored in
		// the tag is reused, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.clinic_pay_list_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.clinicDoctorTv.setText(mPayItem.getDoctName());
		String recipeId = mPayItem.getRecipeID();
		// The first item alone decides the type label and how the number is shown. The item list
		// must not be empty here.
		My3PaymentItem item = mPayItem.getItem().get(0);
		recipeType = item.getItemType();
		if (recipeType.equals("西药") || recipeType.equals("中药") || recipeType.equals("成药")) {
			// For the three listed medicine type labels, an ID longer than 12 characters is cut to
			// its last 12. For example, a 15-character ID keeps characters 3 through 14. Shorter
			// IDs and all other types are shown in full.
			if (recipeId.length() > 12 ) {
				mViewHolder.clinicPspNumTv.setText(recipeId.substring(recipeId.length() - 12, recipeId.length()));
			} else {
				mViewHolder.clinicPspNumTv.setText(recipeId);
			}
		} else {
			mViewHolder.clinicPspNumTv.setText(recipeId);
		}
		mViewHolder.clinicPspTv.setText(recipeType); 
		String payTime = mPayItem.getRecipeDate();
		mViewHolder.clinicPspPayDateTv.setText(StrUtils.getInstance().dealWithTime(payTime));
		// The amount is shown as it is, with the currency unit appended as text and no number
		// formatting.
		mViewHolder.clinicPspTotalFeeTv.setText(mPayItem.getRecipeAmount() + "元");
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
