/*
 * Creates a payment order for a utility bill and completes it through a payment page in a WebView.
 * The caller passes TYPE, ACCOUNT and AMOUNT extras. onCreate shows them and requests an order,
 * and the reply is stored in myOrderInfo and shown by initView. The pay button requests payment
 * info for that order and loads its pay URL into the WebView. The page can call back into this
 * activity as "pipClient", and pay(String) hands the encrypted data to PipClient. The afterPay and
 * cancelPay callbacks post to mHandler, which sets result 1 or 0 and finishes; the bill screens
 * read that result in onActivityResult.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.MYOrderInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYPayInfo;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.dranerix.pipsdk.PayChannelHandler;
import com.dranerix.pipsdk.PipClient;
import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_my_payment)
public class ClMYPaymentActivity extends YMRoboActionBarActivity implements PayChannelHandler.AfterPayCallBack {

    @InjectView(R.id.tv_my_pay_order)
    private TextView tvOrder;

    @InjectView(R.id.tv_my_pay_time)
    private TextView tvTime;

    @InjectView(R.id.tv_my_pay_type)
    private TextView tvType;

    @InjectView(R.id.tv_my_pay_account)
    private TextView tvAccount;

    @InjectView(R.id.tv_my_pay_amount)
    private TextView tvAmount;

    @InjectView(R.id.bt_my_pay)
    private Button btPay;

    @InjectView(R.id.wv_my_pay)
    private WebView webView;

    @Inject
    private ClRechargeService clRechargeService;

    private Dialog dialog;

    private String serviceType;
    /**
     * Null until the order request succeeds; both the pay button and the order state update read
     * its id.
     */
    private MYOrderInfo myOrderInfo;
    private MYPayInfo myPayInfo;
    private String userNumber;
    private String accountAmount;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tvTitle.setText("缴费订单");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClMYPaymentActivity.this.finish();
            }
        });

        // webView的初始化设置
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        final WebSettings webSettings = this.webView.getSettings();
        // JavaScript must be enabled for page scripts to reach the interface registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity's @JavascriptInterface methods, here pay(String), to page scripts
        // under the name "pipClient".
        this.webView.addJavascriptInterface(this,"pipClient");
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 获取上个页面传过来的信息
        Intent i = getIntent();
        serviceType = i.getStringExtra("TYPE");
        userNumber = i.getStringExtra("ACCOUNT");
        accountAmount = i.getStringExtra("AMOUNT");

        tvAccount.setText(userNumber);
        tvAmount.setText(accountAmount);
        // Codes "02" and "31" come from the electricity and gas screens; an unrecognised code
        // leaves the type label unchanged.
        if (serviceType.equals("02")) {
            tvType.setText("绵阳电费");
        } else if (serviceType.equals("11")) {
            tvType.setText("绵阳水费");
        } else if (serviceType.equals("12")) {
            tvType.setText("游仙水费");
        } else if (serviceType.equals("31")) {
            tvType.setText("绵阳燃气费");
        }


        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单信息未获取成功时不能支付
                if (myOrderInfo == null) {
                    return;
                }
                // This calls the three-argument pay, which fetches the pay URL, not the JavaScript
                // bridge pay(String). The channel strings are sent to the server unchanged.
                pay(myOrderInfo.getData().getId(), "alipay_app", "4");

            }
        });
        //用户未登录时userId为空，默认传"000000"
        if(MyApplication.getInstance().getCurrentUser().getUserId()!= null){
            getOrderInfo(serviceType, userNumber, accountAmount, MyApplication.getInstance().getCurrentUser().getUserId());
        }else {
            getOrderInfo(serviceType, userNumber, accountAmount,"000000");
        }
    }

    private void initView() {

        tvOrder.setText(myOrderInfo.getData().getId().toString());
        String time = myOrderInfo.getData().getTime_start();
        // The server time is a 14-digit stamp in yyyyMMddHHmmss form and is shown again with
        // dashes, a space and colons. If parsing fails, the stack trace is printed and the time
        // view is left unchanged.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            tvTime.setText(sd1.format(sd.parse(time)).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    // 获取订单信息
    private void getOrderInfo(String serviceType, String userNumber,
                              String accountAmount,String userId) {
        showDialog();
        clRechargeService.getMYOrderInfo(serviceType, userNumber,
                accountAmount,userId, new ILifeJsonResponseInterface<MYOrderInfo>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody, MYOrderInfo result) {
                        // Meta code 0 marks a created order. Otherwise the server message is shown
                        // and the screen finishes without setting result 1, so the bill screen
                        // stays open.
                        if (result.getMeta().getCode() == 0) {
                            myOrderInfo = result;
                            initView();
                        } else {
                            Toast.makeText(ClMYPaymentActivity.this,
                                    result.getMeta().getMessage(),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }
                        closeDialog();
                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode,
                                                             Header[] headers, byte[] responseBody, Throwable error) {
                        // On a network failure the screen stays open with myOrderInfo null, so the
                        // pay button does nothing.
                        closeDialog();
                        Toast.makeText(ClMYPaymentActivity.this, "网络连接失败！",
                                Toast.LENGTH_LONG).show();
                    }

                });

    }

    // 获取支付信息并加载支付页面
    private void pay(String orderId, String payType, String payCode) {
        showDialog();
        clRechargeService.getMYPay(orderId, payType, payCode,
                new ILifeJsonResponseInterface<MYPayInfo>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody, MYPayInfo result) {

                        if (result.getMeta().getCode() == 0) {
                            myPayInfo = result;

                            webView.setVisibility(View.VISIBLE);
                            // The URL is read from the nested data.pay_info.attributes.payUrl path
                            // of the reply, and the WebView is made visible only once that URL is
                            // known.
                            webView.loadUrl(result.getData().getPay_info().getAttributes().getPayUrl());
                            closeDialog();
                        } else {
                            closeDialog();
                            Toast.makeText(ClMYPaymentActivity.this,
                                    result.getMeta().getMessage(),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode,
                                                             Header[] headers, byte[] responseBody, Throwable error) {
                        closeDialog();
                        Toast.makeText(ClMYPaymentActivity.this, "网络连接失败！",
                                Toast.LENGTH_LONG).show();

                    }

                });

    }

    // 支付完成后更新订单状态
    private void fixOrderState () {
        // Fire-and-forget: both callbacks are empty, so a failed update is not reported to the
        // user.
        clRechargeService.fixMYOrderState(myOrderInfo.getData().getId(),
                new ILifeJsonResponseInterface<MYPayInfo>(){

                    @Override
                    public void onILifeRequestSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody, MYPayInfo object) {
                        //成功

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode,
                                                             Header[] headers, byte[] responseBody, Throwable error) {
                        //失败

                    }
                });
    }

    /**
     * Runs when page script calls pipClient.pay; the WebView invokes bridge methods on its own
     * background thread, not the main thread. This activity is passed in, and it also implements
     * AfterPayCallBack, whose methods end the flow.
     */
    @JavascriptInterface
    public void pay(String encryptJson){
            try {
                PipClient.getInstance().pay(this,webView,encryptJson);
            } catch (Exception e) {
                // Any exception from PipClient is caught, so the screen stays on the payment page.
                e.printStackTrace();
                Toast.makeText(this,"支付失败"+e.toString(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示提示框
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在加载，请稍等...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The no-argument Handler binds to the thread that constructs this activity, which is the main
     * thread. The toast, setResult and finish therefore run there even when a payment callback
     * arrives on another thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Toast.makeText(ClMYPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                // Result 0 leaves the calling bill screen open; result 1 below makes that screen
                // finish as well.
                setResult(0);
                ClMYPaymentActivity.this.finish();
            } else if (msg.what == 1) {
                Toast.makeText(ClMYPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                setResult(1);
                ClMYPaymentActivity.this.finish();
            }
        }
    };

    @Override
    public void afterPay() {

        // 支付成功,将消息发送到handler中
        mHandler.sendEmptyMessage(1);
        //缴费完成
        fixOrderState();
    }

    @Override
    public void cancelPay() {

        // 取消了支付
        mHandler.sendEmptyMessage(0);

    }

}
