/*
 * Binds each item of a single payment record to a row showing its name, ID, quantity with unit,
 * type, specification and price. Rows are recycled through a ViewHolder stored in the view's tag,
 * so inflating and view lookups happen once per row view rather than once per bind.
 */
package cn.garnotra.ilife.android.hospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItem;

import java.util.List;

public class ClinicPayDetailAdapter extends BaseAdapter {
	private List<My3PaymentItem> mList;
	private Context mContext;
	public ClinicPayDetailAdapter(Context context,
			List<My3PaymentItem> list) {
		mList = list;
		mContext = context;
	}
	@Override
	public int getCount() {
		return null == mList ? 0: mList.size();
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
		My3PaymentItem mPayItem = null;
		mPayItem = mList.get(position);
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.clinic_pay_detail_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.nameTv.setText(mPayItem.getItemName());
		mViewHolder.numTv.setText(mPayItem.getItemID());
		// Quantity and unit are joined with two spaces. For example, a quantity of 3 and a unit of
		// box gives "3  box".
		mViewHolder.amountTv.setText(mPayItem.getNum() + "  "+ mPayItem.getUnit());
		mViewHolder.categoryTv.setText(mPayItem.getItemType());
		mViewHolder.specTv.setText(mPayItem.getSpecs());
		mViewHolder.priceTv.setText(mPayItem.getPrice());
		return convertView;
	}
	static class ViewHolder {
		private TextView nameTv;
		private TextView numTv;
		private TextView amountTv;
		private TextView categoryTv;
		private TextView specTv;
		private TextView priceTv;
		/**
		 * Each field is looked up independently, so the order of the lookups has no effect.
		 */
		public ViewHolder(View mView) {
			nameTv = (TextView) mView.findViewById(R.id.pay_detail_project_name_tv);
			numTv = (TextView) mView.findViewById(R.id.pay_detail_project_num_tv);
			priceTv = (TextView) mView.findViewById(R.id.pay_detail_price_tv);
			categoryTv = (TextView) mView.findViewById(R.id.pay_detail_category_tv);
			specTv = (TextView) mView.findViewById(R.id.pay_detail_spec_tv);
			amountTv = (TextView) mView.findViewById(R.id.pay_detail_amount_tv);
		}
	}
}
