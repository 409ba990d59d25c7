/*
 * Shows the user's account balance and one points row, and lets the user start a points exchange.
 * onCreate sizes the header to the screen width, then queryIntegrate fetches the account
 * asynchronously. Its success callback writes the balance and hands the points string to
 * loadJifen, which fills a one-row list through MyAdapter and hides the loading overlay. The row's
 * exchange button starts JifenExchangeActivity for a result, and onActivityResult writes back the
 * new balance and points. The int field ubi and the Boolean tag on ubi_tv are shared by these
 * paths and decide when showNumberAnim runs the rising-number animation.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import roboguice.activity.RoboActivity;

public class AccoutActivity extends RoboActivity {
    private AsyncHttpClient client = new AsyncHttpClient();

    private AppointmentServiceVer1 appointmentServiceVer1;


    private ListView listView;

    MyAdapter adapter;

    /**
     * Replaced by a new one-element list on each loadJifen call, and MyAdapter holds the same
     * list.
     */
    private List<JifenItem> items;

    private RelativeLayout top,center,loading;

    private RiseNumberTextView ubi_tv;
    private TextView queryText;

    protected Toolbar toolbar;

    /**
     * Whole-number copy of the balance, used only for the animation threshold; it stays 0 until an
     * account response or exchange result arrives, so nothing animates before then.
     */
    private int ubi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jifen_shangcheng_accout);
        top = (RelativeLayout) findViewById(R.id.top);
        center = (RelativeLayout) findViewById(R.id.center);
        loading = (RelativeLayout) findViewById(R.id.loading);
        ubi_tv = (RiseNumberTextView) findViewById(R.id.ubi);
        queryText = (TextView) findViewById(R.id.query_history_order);
        // This tag is the animation guard that showNumberAnim casts to boolean, so it must hold a
        // Boolean before any balance is shown.
        ubi_tv.setTag(false);
        listView = (ListView) findViewById(R.id.listview);
        // Sizing depends only on screen width, so it can run before any data has loaded.
        adjustSize();
        appointmentServiceVer1 = new AppointmentServiceVer1(this);
        // Asynchronous: the balance and the list appear later in the callback, and setTitel and
        // setListener run without waiting for it.
        loadAccount();
        setTitel();
        setListener();
    }

    private void setListener() {
        queryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen as a plain start, so nothing comes back through
                // onActivityResult.
                startActivity(new Intent(AccoutActivity.this,JifenExchangeHistoryActivity.class));
            }
        });
    }

    /**
     * Colours the toolbar, sets its title text and makes its back view finish this activity.
     */
    private void setTitel(){
        toolbar=(Toolbar)findViewById(R.id.tool_bar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView title=(TextView)toolbar.findViewById(R.id.tool_bar_title);
        title.setText("积分兑换");
        View backView=toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AccoutActivity.this.finish();
            }
        });
    }

    /**
     * 动态调整大小
     */
    private void adjustSize(){
        // Both boxes scale with screen width: at a width of 1000 the top area becomes 1000 by 573
        // and the centre square 456 by 456, with the casts dropping the fractions.
        int screen_width = DensityUtil.getScreenWidth(this);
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
                // A null response or a null money field stops here, so the loading overlay stays
                // visible and the list stays empty.
                if(integrateAccount!=null){
                    BigDecimal kMoney =integrateAccount.getuMoney();
                    if(kMoney!=null){
                        ubi_tv.setText(String.valueOf(kMoney));
                        // intValue drops the fraction, so 123.9 becomes 123 for the threshold
                        // while the text still shows 123.9.
                        ubi = kMoney.intValue();
                        // Points travel as the raw string, and the row's exchange button parses
                        // them as an int later.
                        loadJifen(integrateAccount.getPoints());
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only shows a toast and leaves the loading overlay in place.
                Toast.makeText(AccoutActivity.this,  "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载积分相关信息
     */
    private void loadJifen(String jifen) {
        // Each call makes a fresh list and adapter, so a repeat load replaces the row instead of
        // adding a second one.
        items = new ArrayList<>();
        JifenItem item = new JifenItem();
        item.setType("绵州通");
        item.setJifen(jifen);
        items.add(item);
        adapter = new MyAdapter(this, items);
        listView.setAdapter(adapter);
        loading.setVisibility(View.GONE);
        // On the first load this animates only if ubi is at least 100, because the guard tag is
        // still false.
        showNumberAnim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from the exchange screen that the row's button started are handled; any
        // other request code or a cancelled result leaves the screen unchanged.
        if (requestCode == JifenExchangeActivity.REQUEST && resultCode == RESULT_OK) {
            ubi_tv.setText(data.getStringExtra("balance"));
            // The balance string is parsed as a float and rounded, so "99.5" gives 100, which is
            // enough to animate; the extra must be present and numeric.
            ubi = Math.round(Float.parseFloat(data.getStringExtra("balance")));
            // adapter is null if the account never loaded, and then only the balance is updated.
            if(adapter!=null){
                // Row 0 is the only row that loadJifen creates.
                adapter.items.get(0).setJifen(data.getStringExtra("newjifen"));
                adapter.notifyDataSetChanged();
            }
            // Clearing the guard lets showNumberAnim play again for the new balance.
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
     * Binds the points and type of each JifenItem into a row; getView ignores the passed-in view
     * and inflates a new one every call.
     */
    private class MyAdapter extends BaseAdapter {

        private Activity activity;

        public MyAdapter(Activity activity, List<JifenItem> items) {
            this.activity = activity;
            this.items = items;
        }

        /**
         * Public so that onActivityResult can edit the row in place before calling
         * notifyDataSetChanged.
         */
        public List<JifenItem> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the JifenItem.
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
                    startActivity(new Intent(AccoutActivity.this,JifenQaActivity.class));
                }
            });

            // Parsed once for each getView call: a null points string gives 0, and any other value
            // must be a plain integer string because Integer.parseInt throws on input such as
            // "120.5".
            final int jifen =  item.getJifen() != null ? Integer.parseInt(item.getJifen()) : 0;

            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, JifenExchangeActivity.class);
                    intent.putExtra("jifen",jifen);
                    // Uses REQUEST so that onActivityResult can recognise the answer and refresh
                    // both the balance and this row.
                    startActivityForResult(intent, JifenExchangeActivity.REQUEST);
                }
            });
            return itemView;
        }
    }

}
