/*
 * Shows the current user's mall orders. onCreateView inflates the list, hides the result panel and
 * starts loadOrder. Its asynchronous POST response is parsed with Gson and then either bound to a
 * MyAdapter or reported in the result panel, and the loading view is hidden in each callback
 * branch. The application must already hold a current user, since getUserId is called on it with
 * no null check.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.jifentong.pojo.Order;
import cn.garnotra.ilife.android.huika.jifentong.pojo.OrderList;
import cn.garnotra.ilife.android.life.model.User;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class OrderFragment extends Fragment {

    private ListView listView;
    /**
     * There is one client per fragment instance, and each onCreateView call sends a new request.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    private MyAdapter adapter;
    private List<Order> orders;
    private RelativeLayout text_result;
    private TextView text_result_tv;
    private RelativeLayout loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifen_shangcheng_order,container,false);
        listView=(ListView)view.findViewById(R.id.listview);
        loading=(RelativeLayout)view.findViewById(R.id.loading);
        text_result=(RelativeLayout)view.findViewById(R.id.text_result);
        text_result_tv=(TextView)text_result.findViewById(R.id.tv_result);

        text_result.setVisibility(View.GONE);
        User user = ((MyApplication)getActivity().getApplication()).getCurrentUser();
        loadOrder(user.getUserId());
        return view;
    }

    private void loadOrder(String userid){
        RequestParams params=new RequestParams();
        // Sends the current user's id as the form field userId to queryOrder.do under
        // ILifeConstants.PATH.
        params.put("userId",((MyApplication)getActivity().getApplication()).getCurrentUser().getUserId());
        client.post(ILifeConstants.PATH + "/mzt/queryOrder.do", params, new BaseJsonHttpResponseHandler<OrderList>() {

            // A null or empty order list shows the result panel with the no-orders text. Otherwise
            // a new MyAdapter over the returned list is bound to the ListView and the panel stays
            // hidden.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderList response) {
                //处理数据
                if(response.getOrders()==null||response.getOrders().size()<=0){
                    //没有订单
                    text_result.setVisibility(View.VISIBLE);
                    text_result_tv.setText("没有订单");
                    loading.setVisibility(View.GONE);
                }else {
                    //有订单信息
                    MyAdapter adapter=new MyAdapter(getActivity(),response.getOrders());
                    listView.setAdapter(adapter);
                    text_result.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, OrderList errorResponse) {
                // The toast is skipped when the fragment is detached, but the views below are
                // still updated. The panel shows the HTTP status, so a 500 response reads 错误:500.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"错误:"+statusCode,Toast.LENGTH_SHORT).show();
                }
                text_result.setVisibility(View.VISIBLE);
                text_result_tv.setText("错误:"+statusCode);
                loading.setVisibility(View.GONE);
            }

            @Override
            protected OrderList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, OrderList.class);
            }
        });

    }

    /**
     * Adapter over the fetched orders; getItem and getItemId both return the position, not the
     * Order.
     */
    private class MyAdapter extends BaseAdapter{
        private List<Order> orderList;
        public Activity activity;

        public MyAdapter(Activity activity, List<Order> orderList){
            this.activity=activity;
            this.orderList=orderList;
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from jifen_shangcheng_order_item.
            View view = activity.getLayoutInflater().inflate(R.layout.jifen_shangcheng_order_item,parent,false);

            TextView tv_orderId=(TextView)view.findViewById(R.id.orderId);
            TextView tv_orderStatus=(TextView)view.findViewById(R.id.orderStatus);
            TextView tv_orderName=(TextView)view.findViewById(R.id.orderName);
            TextView tv_u=(TextView)view.findViewById(R.id.U);
            TextView tv_time=(TextView)view.findViewById(R.id.time);

            // Fills the row from the Order at this position: the order number with its 订单号 label,
            // the item name, the payment and the time. The status text is the same constant for
            // every row.
            Order order = orderList.get(position);
            tv_orderId.setText("订单号:"+order.getOrderNum());
            tv_orderStatus.setText("已完成");
            tv_orderName.setText(order.getItemName());
            tv_u.setText(order.getPayment());
            tv_time.setText(order.getOrderTime());

            return view;
        }
    }
}
