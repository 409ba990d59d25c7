/*
 * Lists the cart lines being paid for in Android's two-line list row, with the goods name above
 * its price and quantity.
 */
package cn.garnotra.ilife.android.intelligent_tourism.goods_pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * The goods being paid for: name, then price and quantity.
 */
public class ItPayProductAdapter extends BaseListAdapter<CartGoods> {

    public ItPayProductAdapter(Context context, List<CartGoods> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled: a new one is inflated only when the list has none to reuse, and both
        // texts are rewritten on every bind.
        if (view == null) {
            view = getInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CartGoods cartGoods = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(cartGoods.getGoodsName());
        ((TextView) view.findViewById(android.R.id.text2)).setText("¥" + cartGoods.getSalePrice() + " × " + cartGoods.getQuantity());
        return view;
    }
}
