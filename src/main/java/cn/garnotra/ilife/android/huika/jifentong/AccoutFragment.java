/*
 * Fragment form of the same account screen: it shows the balance and one points row and launches
 * the points exchange. onCreateView inflates the layout, sizes the header and starts the
 * asynchronous account query. The query's success callback sets the balance and builds the one-row
 * list through MyAdapter. The row's exchange button starts JifenExchangeActivity through the
 * fragment, and onActivityResult writes back the new balance and points and replays the
 * rising-number animation. Unlike the activity, the first load never calls showNumberAnim, so the
 * animation runs only after an exchange.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.app.Activity;
import android.content.Intent;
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

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.huika.jifentong.pojo.JifenItem;
import cn.garnotra.ilife.android.huika.jifentong.widget.RiseNumberTextView;
import cn.garnotra.ilife.android.tool.DensityUtil;

import com.loopj.android.http.AsyncHttpClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AccoutFragment extends Fragment {
    private AsyncHttpClient client = new AsyncHttpClient();

    private AppointmentServiceVer1 appointmentServiceVer1;


    private ListView listView;

    MyAdapter adapter;

    private List<JifenItem> items;

    private RelativeLayout top,center,loading;

    private RiseNumberTextView ubi_tv;

    /**
     * Whole balance used for the animation threshold; it is set by the account callback and again
     * by each exchange result.
     */
    private int ubi = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifen_shangcheng_accout, container, false);
        top = (RelativeLayout) view.findViewById(R.id.top);
        center = (RelativeLayout) view.findViewById(R.id.center);
        loading = (RelativeLayout) view.findViewById(R.id.loading);
        ubi_tv = (RiseNumberTextView) view.findViewById(R.id.ubi);
        // Boolean guard that showNumberAnim casts; it must be set before any exchange result can
        // arrive.
        ubi_tv.setTag(false);
        listView = (ListView) view.findViewById(R.id.listview);
        adjustSize();
        appointmentServiceVer1 = new AppointmentServiceVer1(getContext());
        // The request starts before the view is returned, and its callback fills these views
        // later.
        loadAccount();
        return view;
    }

    /**
     * 动态调整大小
     */
    private void adjustSize(){
        // At a width of 1000 the top area becomes 1000 by 573 and the centre square 456 by 456,
        // with the casts dropping the fractions.
        int screen_width = DensityUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params_top = top.getLayoutParams();
        params_top.width = screen_width;
        params_top.height = (int) (screen_width * 0.57314813f);
        top.setLayoutParams(params_top);

        ViewGroup.LayoutParams params_center = center.getLayoutParams();
        params_center.width = (int) (params_top.width * 0.4564815f);
        params_center.height = params_center.width;
        center.setLayoutParams(params_center);
    }

    /**
     * 加载卡内金额
     */
    private void loadAccount() {
        appointmentServiceVer1.queryIntegrate(new ILifeJsonResponseInterface<IntegrateAccount>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, IntegrateAccount integrateAccount) {
                // A null account or money field leaves the loading overlay up and the list empty.
                if(integrateAccount!=null){
                    BigDecimal kMoney =integrateAccount.getuMoney();
                    if(kMoney!=null){
                        ubi_tv.setText(String.valueOf(kMoney));
                        // intValue truncates, so 150.8 gives 150.
                        ubi = kMoney.intValue();
                        loadJifen(integrateAccount.getPoints());
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The callback can arrive after the fragment has detached, when getActivity
                // returns null, so the toast is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),  "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载积分相关信息
     */
    private void loadJifen(String jifen) {
        // Builds a single-row list and runs no animation, so the first balance appears without
        // counting up.
        items = new ArrayList<>();
        JifenItem item = new JifenItem();
        item.setType("绵州通");
        item.setJifen(jifen);
        items.add(item);
        // The adapter inflates rows with this activity's inflater, so this step needs the fragment
        // to be attached.
        adapter = new MyAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is spelled out because a fragment inherits no RESULT_OK constant; any
        // other result leaves the view as it is.
        if (requestCode == JifenExchangeActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            ubi_tv.setText(data.getStringExtra("balance"));
            // Rounded from the float string, so "199.6" gives 200 and triggers the animation.
            ubi = Math.round(Float.parseFloat(data.getStringExtra("balance")));
            if(adapter!=null){
                // Row 0 is the single row from loadJifen; adapter is null if the account never
                // loaded.
                adapter.items.get(0).setJifen(data.getStringExtra("newjifen"));
                adapter.notifyDataSetChanged();
            }
            // Resetting the guard lets the animation play for the new balance.
            ubi_tv.setTag(false);
            showNumberAnim();
        }
    }

    public void showNumberAnim(){
        // only animate balances of 100 or more, and only once per update
        if(ubi>=100){
            boolean alread = (boolean) ubi_tv.getTag();
            if(!alread){
                ubi_tv.setTag(true);
                ubi_tv.withNumber(ubi);
                ubi_tv.setDuration(1800);
                ubi_tv.start();
            }
        }
    }


    /**
     * Inflates a new row on every getView call and fills in the points and type text from items.
     */
    private class MyAdapter extends BaseAdapter {

        private Activity activity;

        public MyAdapter(Activity activity, List<JifenItem> items) {
            this.activity = activity;
            this.items = items;
        }

        /**
         * Public so that onActivityResult can update row 0 directly.
         */
        public List<JifenItem> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.item_jifen_shangcheng,
                    viewGroup, false);
            TextView jifen_tv = (TextView) itemView.findViewById(R.id.jifen);
            TextView company = (TextView) itemView.findViewById(R.id.company);
            TextView rule = (TextView) itemView.findViewById(R.id.rule);
            TextView exchange = (TextView) itemView.findViewById(R.id.exchange);

            JifenItem item = items.get(position);
            jifen_tv.setText(item.getJifen());
            company.setText(item.getType());

            rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // A null points string becomes 0; any other value must be a plain integer string, or
            // parseInt throws.
            final int jifen =  item.getJifen() != null ? Integer.parseInt(item.getJifen()) : 0;

            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, JifenExchangeActivity.class);
                    intent.putExtra("jifen",jifen);
                    // This calls the enclosing fragment's startActivityForResult, which routes the
                    // answer to this fragment's onActivityResult.
                    startActivityForResult(intent, JifenExchangeActivity.REQUEST);
                }
            });
            return itemView;
        }
    }

}
