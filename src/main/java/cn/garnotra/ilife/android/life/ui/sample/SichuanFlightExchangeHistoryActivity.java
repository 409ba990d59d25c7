/*
 * Loads and lists the logged-in member's exchange records. onCreate sets up the toolbar, reads the
 * LoginResult passed in the intent under "loginResult", and calls load(). load() shows a progress
 * overlay, sends the member ID to SichuanFlightService.searchExchange, and hides the overlay in
 * either callback. On success, the records are bound to the ListView through MyAdapter; otherwise
 * a toast explains why nothing is shown. The screen needs the LoginResult extra to be present
 * before load() runs.
 */
package cn.garnotra.ilife.android.life.ui.sample;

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
import cn.garnotra.ilife.android.life.sichuanflight.ExchangeResult;
import cn.garnotra.ilife.android.life.sichuanflight.LoginResult;
import cn.garnotra.ilife.android.life.sichuanflight.NotFlightRedeemTempOrderInfoType;
import cn.garnotra.ilife.android.life.sichuanflight.NotFltRedeemTempOrdersQueryResponseForClient;
import cn.garnotra.ilife.android.life.sichuanflight.SichuanFlightService;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import javax.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sichuanflight_his)
public class SichuanFlightExchangeHistoryActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.listView)
    private ListView listView;
    @Inject
    private SichuanFlightService sichuanFlightService;
    /**
     * Set once in onCreate from the intent extra; load() reads only the member ID from it.
     */
    private LoginResult loginResult;
    private Toolbar toolbar;
    /**
     * Progress overlay that showWaitDialog toggles around the network request.
     */
    @InjectView(R.id.progress_linear)
    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("川航里程");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar,
                ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        // The key must match the one SichuanFlightPersonActivity uses; if the extra is absent,
        // loginResult is null and load() fails on the member ID lookup.
        loginResult = (LoginResult) getIntent().getSerializableExtra("loginResult");
        load();
    }

    private void load() {
        // The overlay is shown before the request, and each of the two callbacks hides it again.
        showWaitDialog(true);
        sichuanFlightService.searchExchange(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getMemberID(), new ILifeJsonResponseInterface<ExchangeResult>() {

            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ExchangeResult exchangeResult) {
                showWaitDialog(false);
                // The response is checked in three layers: messageStatus must be "1", then the
                // inner header code must be "S000", then the record array must be non-empty. Each
                // failed layer shows its own toast: the top-level message, the header remark, or
                // the fixed empty text.
                if (exchangeResult.getMessageStatus().equals("1")) {
                    if (exchangeResult.getNotFltRedeemTempOrdersQueryResponseForClient().getMessageHeader().getErrorCode().equals("S000")) {
                        if (exchangeResult.getNotFltRedeemTempOrdersQueryResponseForClient().getNotFlightRedeemTempOrderInfo().length > 0) {
                            // The adapter keeps the whole response object and reads the record
                            // array from it on every call.
                            MyAdapter adapter = new MyAdapter(exchangeResult.getNotFltRedeemTempOrdersQueryResponseForClient());
                            listView.setAdapter(adapter);
                        } else {
                            Toast.makeText(SichuanFlightExchangeHistoryActivity.this, "暂无兑换记录", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SichuanFlightExchangeHistoryActivity.this, exchangeResult.getNotFltRedeemTempOrdersQueryResponseForClient().getMessageHeader().getRemark(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SichuanFlightExchangeHistoryActivity.this, exchangeResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failure only hides the overlay and shows a fixed toast; nothing retries
                // the request.
                showWaitDialog(false);
                Toast.makeText(SichuanFlightExchangeHistoryActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapts the response's NotFlightRedeemTempOrderInfo array; row i shows element i.
     */
    private class MyAdapter extends BaseAdapter {
        private NotFltRedeemTempOrdersQueryResponseForClient notFltRedeemTempOrdersQueryResponseForClient;

        public MyAdapter(NotFltRedeemTempOrdersQueryResponseForClient notFltRedeemTempOrdersQueryResponseForClient) {
            this.notFltRedeemTempOrdersQueryResponseForClient = notFltRedeemTempOrdersQueryResponseForClient;
        }

        @Override
        public int getCount() {
            // Row count comes straight from the array length, so 3 records give 3 rows.
            return notFltRedeemTempOrdersQueryResponseForClient.getNotFlightRedeemTempOrderInfo().length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a record; getView indexes the array itself and does
            // not use this value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.sichuanflight_his_item, parent, false);
            TextView memberId = (TextView) view.findViewById(R.id.memberID);
            TextView orderId = (TextView) view.findViewById(R.id.orderID);
            TextView productName = (TextView) view.findViewById(R.id.productName);
            TextView redeemDate = (TextView) view.findViewById(R.id.redeemDate);
            TextView issueMiles = (TextView) view.findViewById(R.id.issuedMiles);
            TextView comment = (TextView) view.findViewById(R.id.comment);
            TextView plusMoney = (TextView) view.findViewById(R.id.plusMoney);
            NotFlightRedeemTempOrderInfoType model = notFltRedeemTempOrdersQueryResponseForClient.getNotFlightRedeemTempOrderInfo()[position];
            memberId.setText(model.getMemberID());
            orderId.setText(model.getOrderID());
            productName.setText(model.getProductName());
            redeemDate.setText(model.getRedeemDate());
            issueMiles.setText(model.getIssuedMiles());
            comment.setText(model.getComment());
            // PlusMoney is an object converted with toString, so it must be non-null for the row
            // to bind.
            plusMoney.setText(model.getPlusMoney().toString());
            return view;
        }
    }

    /**
     * GONE, rather than INVISIBLE, means the hidden overlay takes no layout space.
     */
    private void showWaitDialog(boolean show) {
        if (show) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
