/*
 * Shows a list of GuangdianBill records, one row each with the order number, creation time and
 * description. The list passed in is used directly and must not be null, since getCount reads its
 * size.
 */
package cn.garnotra.ilife.android.chip_life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.GuangdianBill;

import java.util.List;

public class BroadCastHistoryAdapter extends BaseAdapter {
	private List<GuangdianBill> mList;
	private Context mContext;

	static class ViewHolder {
		private TextView historyNum;
		private TextView historyPayTime;
		private TextView payDesc;

		public ViewHolder(View view) {
			historyNum = (TextView) view.findViewById(R.id.history_num);
			historyPayTime = (TextView) view.findViewById(R.id.history_pay_time);
			payDesc = (TextView) view.findViewById(R.id.pay_desc);
		}
	}

	public BroadCastHistoryAdapter(Context context, List<GuangdianBill> list) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and zero for ids, so callers cannot look rows up through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A fresh row is inflated and bound on every call, and convertView is not reused.
		view = View.inflate(mContext, R.layout.broad_cast_history_item, null);
		holder = new ViewHolder(view);
		// Labels are put in front of the order number and the creation time, while the description
		// is shown as it is.
		holder.historyNum.setText("订单号:" + mList.get(position).getPayaccept());
		holder.historyPayTime.setText("创建时间:" + mList.get(position).getPaydateToString());
		holder.payDesc.setText(mList.get(position).getPaydesc());
		return view;
	}

}
