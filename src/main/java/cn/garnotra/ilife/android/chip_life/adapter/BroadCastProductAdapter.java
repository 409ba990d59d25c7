package cn.garnotra.ilife.android.chip_life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.chip_life.pojo.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广电已订产品: name, price and end date of each product of the account.
 */
public class BroadCastProductAdapter extends BaseAdapter {
	private final Context mContext;
	private List<ProductInfo> mList = new ArrayList<ProductInfo>();

	public BroadCastProductAdapter(Context context) {
		mContext = context;
	}

	public void setProducts(List<ProductInfo> products) {
		mList = products == null ? new ArrayList<ProductInfo>() : products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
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
		View view = convertView != null ? convertView
				: View.inflate(mContext, android.R.layout.simple_list_item_2, null);
		ProductInfo product = mList.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(product.getProductName());
		((TextView) view.findViewById(android.R.id.text2)).setText("¥" + product.getPrice() + "  有效期至" + product.getEndDate());
		return view;
	}
}
