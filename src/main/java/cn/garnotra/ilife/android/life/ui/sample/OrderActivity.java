/*
 * Shows the user's orders, split into unpaid and paid groups, in a ListView backed by
 * OrderAdapter. loadList runs an AsyncTask that shows the progress overlay in onPreExecute and
 * builds a fixed list in doInBackground. That list holds one order with two products and uses no
 * network or storage. onPostExecute runs on the UI thread, splits the result by isPay, sets the
 * adapter and hides the overlay.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Order;
import cn.garnotra.ilife.android.life.model.Product;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order)
public class OrderActivity extends ILifeActionBarActivity {

    @InjectView(R.id.listview)
    private ListView mListView;

    @InjectView(R.id.progressbar)
    private RelativeLayout progress_linear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题与返回键
        getILifeActionBar().setTitle("我的订单");
        getILifeActionBar().setHomeAsUp(true);
        loadList();
    }

    /*
     * 加载订单列表
     */

    private void loadList() {
        // The task is started with no parameters, so the String varargs of doInBackground are
        // never read.
        new AsyncTask<String, Void, List<Order>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress(true);
            }

            @Override
            protected List<Order> doInBackground(String... params) {
                ArrayList<Order> orderList = new ArrayList<Order>();
                List<Product> productList = new ArrayList<Product>();
                productList.add(new Product("医疗服务", "快速、高效，方便用户生活", R.drawable.app_ylfw));
                productList.add(new Product("交通管理", "快速、高效，方便用户生活", R.drawable.app_jtgl));
                // Whether this order lands in the paid or the unpaid group depends on what
                // Order.isPay reports for an order built this way.
                orderList.add(new Order("E98763437898", productList));
                return orderList;
            }

            @Override
            protected void onPostExecute(List<Order> result) {
                super.onPostExecute(result);
                //NoPay 和 IsPay 是里面装的是一个个order对象，每个order对象里都有订单的信息数据
                List<Order> NoPay = new ArrayList<>();
                List<Order>IsPay = new ArrayList<>();
                // Every order goes into exactly one of the two lists, and the order of the results
                // is kept within each list.
                for(int i= 0; i<result.size(); i++){
                    if(result.get(i).isPay()){
                        IsPay.add(result.get(i));
                    }else{
                        NoPay.add(result.get(i));
                    }
                }
                OrderAdapter orderAdapter = new OrderAdapter(OrderActivity.this,NoPay,IsPay);
                mListView.setAdapter(orderAdapter);

                // The overlay is hidden only after the adapter is set, so the list appears as the
                // progress view disappears.
                showProgress(false);
            }

        }.execute();

    }


    @Override
    protected void onILifeOptionMenuCreate(ILifeMenu menu) {
    }

    @Override
    protected void onILifeMenuItemSelected(ILifeMenuItem item) {
    }

    private void showProgress(boolean show) {
        if (show) {
            progress_linear.setVisibility(View.VISIBLE);
        } else {
            progress_linear.setVisibility(View.GONE);
        }
    }
}
