package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Context;

import cn.garnotra.ilife.android.life.model.Product;

import java.util.List;

/**
 * The applets of an order that are to be opened, shown as the store shows them.
 */
class InstallAppletAdapter extends ProductAdapter {

    InstallAppletAdapter(Context context, List<Product> products) {
        super(context, products);
    }
}
