/*
 * A test screen with a single button. Clicking it asks WXPayTestService to order a fixed order
 * number. When the reply's isSuccess() is true, sendPayReq on a WXPay built on this activity gets
 * the prepay id, nonce, timestamp and signature from the reply's payload.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.wxpay.PayReqResult;
import cn.garnotra.ilife.android.life.wxpay.WXPayTestService;
import cn.garnotra.ilife.android.public_ui.YMRoboActivity;
import cn.garnotra.ilife.android.tool.WXPay;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_wxtest)
public class WXPayTestActivity extends YMRoboActivity {
    @InjectView(R.id.btn)
    private Button btn;
    @Inject
    private WXPayTestService wxPayTestService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is a fixed literal, so every click sends the same order
                // request.
                wxPayTestService.order("0000215092909135472", new ILifeJsonResponseInterface<PayReqResult>() {

                    @Override
                    public void onILifeRequestSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, PayReqResult result) {
                        // A reply that arrives but is not marked successful leads to no payment
                        // call.
                        if (result.isSuccess()) {
                            WXPay wxPay = new WXPay(WXPayTestActivity.this);
                            // All four values are read from the same getObj() payload of this
                            // reply.
                            wxPay.sendPayReq(result.getObj().getPrepay_id(),result.getObj().getNonceStr(),result.getObj().getTimeStamp(),result.getObj().getPaySign());
                        }

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });

            }
        });
    }
}
