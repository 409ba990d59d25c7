/*
 * Runs the order payment screen. On create it reads the total price and cart ids, lists the cart
 * goods, and calls statementGood; that reply, with this activity as callback, stores the order
 * number. The pay button or an NFC tech-discovered intent calls unifiedOrder, and a successful
 * reply sends a WeChat payment request. When the screen resumes after WeChat reports payResult 0,
 * it reports the paid order through changeOrderState. Each resume that has an order number also
 * queries the payment status and shows it. The order number links these steps and is kept in saved
 * instance state.
 */
package cn.garnotra.ilife.android.intelligent_tourism.goods_pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.NotifyPayRespond;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.OrderState;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.RespondJson;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.ItOrderStateUtils;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.common.VerifyUtil;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayStatusClass;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.WXPay;
import cn.garnotra.ilife.android.wxapi.WXPayEntryActivity;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_pay)
public class ItPayActivity extends YMRoboActionBarActivity implements ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> {
    public static final int NFC_ACTION = 0x33;
    @InjectView(R.id.tool_bar)
    Toolbar toolbar;

    @InjectView(R.id.total_price)
    TextView priceTv;
    @InjectView(R.id.product_listview)
    ListView prLv;
    @InjectView(R.id.pay_button)

    TextView payBtn;
    @InjectView(R.id.status)
    TextView statusTv;

    @InjectView(R.id.orderNum)
    TextView orderNum;

    @Inject
    private ItHomePageService itHomePageService;

    @InjectView(R.id.indicator)
    ProgressIndicator indicator;

    private AlertDialog cardProgressDialogFragment;

    /**
     * This is -1 when the launching Intent has no "totalPrice" extra.
     */
    float totalPrice;

    String allCartId;
    /**
     * This is set only by a successful statementGood reply or by restored state, and stays null
     * before then.
     */
    String orderNumString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText("订单详情");
        ToolbarUtils.normalSetting(this, toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));

        Intent intent = this.getIntent();
        totalPrice = intent.getFloatExtra("totalPrice", -1);
        allCartId = intent.getStringExtra("cartId");
        // Saved state overrides the Intent values, so an order number from an earlier instance
        // survives recreation; the Intent never supplies one.
        if (savedInstanceState != null) {
            totalPrice = savedInstanceState.getFloat("totalPrice");
            allCartId = savedInstanceState.getString("cartId");
            orderNumString = savedInstanceState.getString("orderNumString");
        }
        // The float is shown through string concatenation; for example, 12.5f displays as "12.5".
        priceTv.setText(totalPrice + "");
        // The list shows the cart goods held by the application singleton, not anything from the
        // Intent.
        prLv.setAdapter(new ItPayProductAdapter(this, MyApplication.getInstance().getItCartGoods()));
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        // The indicator stays visible until onILifeRequestSuccess or onILifeHttpConnectingFailure
        // of this activity hides it.
        indicator.setVisibility(View.VISIBLE);
        itHomePageService.statementGood(allCartId, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("totalPrice", totalPrice);
        outState.putString("cartId", allCartId);
        outState.putString("orderNumString", orderNumString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat with the order paid: the server is told, and ChangeOrderState ends here.
        if (WXPayEntryActivity.payResult == 0 && orderNumString != null) {
            // Resetting payResult to -2 stops later resumes from reporting the same payment again.
            WXPayEntryActivity.payResult = -2;
            itHomePageService.changeOrderState(orderNumString, new ChangeOrderState());
        }
        // A null or empty order number skips the status query and leaves the indicator as it is.
        if (orderNumString != null && !"".equals(orderNumString)) {
            indicator.setVisibility(View.VISIBLE);
            itHomePageService.queryOrder(orderNumString, new QueryOrderStatus());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an NFC tech-discovered intent is handled: any open card dialog is dismissed, then
        // the same payment path as the button runs.
        if ("android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
            if (cardProgressDialogFragment != null) {
                cardProgressDialogFragment.dismiss();
            }
            pay();
        }
    }

    /**
     * The current orderNumString is sent as it is, so payment depends on statementGood having
     * succeeded first.
     */
    private void pay() {
        indicator.setVisibility(View.VISIBLE);
        itHomePageService.unifiedOrder(orderNumString, new UnifiedOrder());
    }

    private void weChatPayAction(cn.garnotra.ilife.android.intelligent_tourism.pojo.UnifiedOrder unifiedOrder) {
        WXPay pay = new WXPay(this);
        // The static WXPayEntryActivity.fromWhere is set to 2 before the request goes out; the
        // request is built from the unified order's prepay id, nonce, timestamp and sign.
        WXPayEntryActivity.fromWhere = 2;
        pay.sendPayReq
                (unifiedOrder.getPrepayId(),
                        unifiedOrder.getNonceStr(),
                        unifiedOrder.getTimeStamp(),
                        unifiedOrder.getPaySign());
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItGenericTypeClass<Void, Void> voidVoidItGenericTypeClass) {
        indicator.setVisibility(View.GONE);
        // Only an RN of "1" counts as success; RI then supplies the order number used by pay,
        // onResume and onSaveInstanceState.
        if (voidVoidItGenericTypeClass.getRN().equals("1")) {
            orderNumString = voidVoidItGenericTypeClass.getRI();
            orderNum.setText("订单号：" + voidVoidItGenericTypeClass.getRI());

        }
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On failure only the indicator is hidden, and orderNumString keeps its previous value.
        indicator.setVisibility(View.GONE);
    }

    /**
     * Callback for unifiedOrder: a successful reply hands its UnifiedOrder object to
     * weChatPayAction, and any other outcome only hides the indicator.
     */
    private class UnifiedOrder implements ILifeJsonResponseInterface<ItPayClass> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItPayClass rj) {
            indicator.setVisibility(View.GONE);
            if (rj.isSuccess()) {
                weChatPayAction(rj.getObj());
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for queryOrder that turns the server's status code into a label in statusTv.
     */
    private class QueryOrderStatus implements ILifeJsonResponseInterface<ItPayStatusClass> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItPayStatusClass itPayStatusClass) {
            indicator.setVisibility(View.GONE);
            if (itPayStatusClass.isSuccess()) {
                String status = "未付款";
                String resultMark = itPayStatusClass.getResultMark();
                // Each listed resultMark code maps to its own display label; a code not in the
                // chain keeps the default unpaid label set above.
                if (resultMark.equals("PAID")) {
                    status = "已支付";
                } else if (resultMark.equals("WITHOUT_UNIFIED_ORDER")) {
                    status = "尚未进行微支付下单";
                } else if (resultMark.equals("SUCCESS")) {
                    status = "支付成功";
                } else if (resultMark.equals("REFUND")) {
                    status = "转入退款";
                } else if (resultMark.equals("NOTPAY")) {
                    status = "未支付";
                } else if (resultMark.equals("CLOSED")) {
                    status = "已关闭";
                } else if (resultMark.equals("REVOKED")) {
                    status = "已撤销（刷卡支付）";
                } else if (resultMark.equals("USERPAYING")) {
                    status = "用户支付中";
                } else if (resultMark.equals("PAYERROR")) {
                    status = "支付失败(其他原因，如银行返回失败)";
                }

                statusTv.setText(status);

            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for changeOrderState, which is sent only after WeChat reports success.
     */
    private class ChangeOrderState implements ILifeJsonResponseInterface<RespondJson> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, RespondJson respondJson) {
            // checkResult extracts a string from the reply, and parseNotifyJson turns it into the
            // response code and message checked below.
            String result = VerifyUtil.checkResult(respondJson);
            NotifyPayRespond notifyPayRespond = VerifyUtil.parseNotifyJson(result);
            if (notifyPayRespond.getResCode().equals("success")) {
                Toast.makeText(ItPayActivity.this, "付款成功", Toast.LENGTH_LONG).show();
                List<OrderState> data = MyApplication.getInstance().getOrderStates();
                // Every order state held by the application is set to true before the screen
                // closes.
                ItOrderStateUtils.setAllOrderState(data, true);
                // The caller receives result code 422 and can act on a completed payment.
                ItPayActivity.this.setResult(422);
                ItPayActivity.this.finish();
            } else {
                Toast.makeText(ItPayActivity.this, notifyPayRespond.getResMsg(), Toast.LENGTH_LONG).show();
            }
            // The indicator is hidden after both the success branch and the error-message branch.
            indicator.setVisibility(View.GONE);
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A connection failure shows the throwable's message in a long toast, and the activity
            // stays open.
            Toast.makeText(ItPayActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            indicator.setVisibility(View.GONE);
        }
    }
}
