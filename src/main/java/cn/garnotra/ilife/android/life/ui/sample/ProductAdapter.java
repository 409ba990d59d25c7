/*
 * Binds each Product to an item_product row, reusing recycled rows. CartAdapter and
 * InstallAppletAdapter extend it to show their products the same way.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Product;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * The applets of the demo store: logo, name and description of each product.
 */
class ProductAdapter extends BaseListAdapter<Product> {

    ProductAdapter(Context context, List<Product> products) {
        super(context, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and logo, name and description are all set each time, so
        // nothing of the previous product stays. getLogo gives a drawable resource id, which is
        // passed straight to setImageResource.
        View view = convertView != null ? convertView : getInflater().inflate(R.layout.item_product, parent, false);
        Product product = getItem(position);
        ((ImageView) view.findViewById(R.id.product_logo)).setImageResource(product.getLogo());
        ((TextView) view.findViewById(R.id.product_name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.product_introduce)).setText(product.getIntroduce());
        return view;
    }
}
