package cn.garnotra.ilife.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.WXPay;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * WeChat hands the answer to a payment to this screen, which shows its code and message.
 */
@ContentView(R.layout.activity_wxpay_entry)
public class WXPayEntryActivity extends YMRoboActionBarActivity implements IWXAPIEventHandler {
    /**
     * Who asked for the payment: 2 the tourism shop.
     */
    public static int fromWhere;
    /**
     * The code of WeChat's last answer (0 paid); the screen that paid reads it when it comes back.
     */
    public static int payResult = -2;

    @InjectView(R.id.error_code)
    private TextView errorCode;
    @InjectView(R.id.error_message)
    private TextView errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("支付结果");
        ToolbarUtils.normalSetting(this, toolbar);
        WXAPIFactory.createWXAPI(this, WXPay.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WXPay.APP_ID).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        payResult = resp.errCode;
        errorCode.setText(String.valueOf(resp.errCode));
        errorMessage.setText(resp.errCode == 0 ? "支付成功" : resp.errStr);
    }
}
