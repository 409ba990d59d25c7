/*
 * Shows an account's broadcast TV products in the platform's two-line list item, with the name on
 * the first line and the price and end date on the second.
 */
package cn.garnotra.ilife.android.chip_life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.chip_life.pojo.ProductInfo;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * 广电已订产品: name, price and end date of each product of the account.
 */
public class BroadCastProductAdapter extends BaseListAdapter<ProductInfo> {

	public BroadCastProductAdapter(Context context) {
		// Starts with no list; setProducts later hands the data to updateAdapter.
		super(context, null);
	}

	public void setProducts(List<ProductInfo> products) {
		updateAdapter(products);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: View.inflate(getApplicationContext(), android.R.layout.simple_list_item_2, null);
		// A product priced 30 shows "¥30  有效期至" followed by its end date.
		ProductInfo product = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(product.getProductName());
		((TextView) view.findViewById(android.R.id.text2)).setText("¥" + product.getPrice() + "  有效期至" + product.getEndDate());
		return view;
	}
}
