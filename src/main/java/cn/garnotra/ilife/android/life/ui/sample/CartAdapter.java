package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Context;

import cn.garnotra.ilife.android.life.model.Product;

import java.util.List;

/**
 * The applets in the demo cart, shown as the store shows them.
 */
class CartAdapter extends ProductAdapter {

    CartAdapter(Context context, List<Product> products) {
        super(context, products);
    }
}
