/*
 * Shows a grid of service products, collects tapped products into an in-memory cart, and opens
 * CartActivity with that cart. The fixed product list is built inside an AsyncTask, with a
 * progress overlay shown until onPostExecute stores the list and attaches the adapter. The click
 * handler indexes the stored products list by grid position. The cart and its badge are cleared
 * whenever the activity restarts.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Product;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 应用商店
 */
@ContentView(R.layout.activity_buyapplet)
public class BuyAppletActivity extends ILifeActivity {

    @InjectView(R.id.progressbar)
    private RelativeLayout progress_page;
    @InjectView(R.id.girdview)
    private GridView mGridView;
    private ProductAdapter mAdapter;
    @InjectView(R.id.cart_linear)
    private RelativeLayout cartNum_linear;
    @InjectView(R.id.cart_num_text)
    private TextView cartNum;
    @InjectView(R.id.cart_btn)
    private Button cart_btn;
    /**
     * Distinct products in tap order; its size is what the badge shows.
     */
    private List<Product> cart = new ArrayList<Product>();
    /**
     * Replaced by the loaded list in onPostExecute; its indexes line up with grid positions
     * because the adapter is built from the same list.
     */
    private List<Product> products = new ArrayList<Product>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen empties the cart and hides the badge, so selections are not
        // carried over.
        if (cart != null && cart.size() > 0) {
            cart.clear();
            cartNum_linear.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // contains relies on Product.equals, so tapping A, B, then A again leaves the cart
                // at size 2.
                if (!cart.contains(products.get(position))) {
                    cart.add(products.get(position));
                }
                cartNum.setText("" + cart.size());
                cartNum_linear.setVisibility(View.VISIBLE);

            }
        });
        cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart the button does nothing.
                if (cart == null || cart.size() == 0) {
                } else {
                    Intent intent = new Intent(BuyAppletActivity.this, CartActivity.class);
                    // The list is sent under "my" as a Serializable extra; the cast works because
                    // the cart is an ArrayList.
                    intent.putExtra("my", (Serializable) cart);
                    startActivity(intent);

                }
            }
        });

    }


    public void loadList() {
        new AsyncTask<String, Void, List<Product>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress(true);
            }

            @Override
            protected List<Product> doInBackground(String... params) {

                // This local list shadows the field; it only reaches the field in onPostExecute,
                // on the UI thread.
                List<Product> products = new ArrayList<Product>();
                products.add(new Product("医疗服务", "快捷、高效，方便用户生活", R.drawable.app_ylfw));
                products.add(new Product("交通管理", "公交、地铁一卡通", R.drawable.app_jtgl));
                products.add(new Product("金融管理", "投资理财", R.drawable.app_jrgl));
                products.add(new Product("煤气管理", "天然气缴费", R.drawable.app_mqgl));
                products.add(new Product("水费管理", "快捷、高效，方便用户生活", R.drawable.app_sfgl));
                products.add(new Product("电费管理", "红旗超市缴纳电费", R.drawable.app_dfgl));
                products.add(new Product("网络服务", "开通宽带", R.drawable.app_wlfw));
                products.add(new Product("卫生服务", "家政网上预约", R.drawable.app_wsfw));
                return products;
            }

            @Override
            protected void onPostExecute(List<Product> products) {
                super.onPostExecute(products);
                // Stored before the adapter is attached, so the grid click handler never sees the
                // empty initial list once items can be tapped.
                BuyAppletActivity.this.products = products;
                showProgress(false);
                mAdapter = new ProductAdapter(BuyAppletActivity.this, products);
                mGridView.setAdapter(mAdapter);


            }
        }.execute();
    }

    /**
     * Toggles the full-page progress overlay; GONE also frees its layout space for the grid.
     */
    private void showProgress(boolean show) {
        if (show) {
            progress_page.setVisibility(View.VISIBLE);
        } else {
            progress_page.setVisibility(View.GONE);

        }
    }

}
