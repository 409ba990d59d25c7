/*
 * Sends a WeChat payment request from a server-issued prepay order. The constructor creates the
 * API for the given Activity and registers the app id, which must happen before sendPayReq passes
 * the request to WeChat.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay
{
    // app_id
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 商户号
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    IWXAPI msgApi;

    PayReq req;

    private Activity activity;

    public WXPay(Activity activity)
    {
        this.activity = activity;
        // 实例化APPId
        msgApi = WXAPIFactory.createWXAPI(this.activity, APP_ID);

        // 将应用的APPId注册到微信
        msgApi.registerApp(APP_ID);
    }

    /**
     * 组装微信订单参数
     *@param prepayId
     *@param noncestr
     *@param timeStamp
     *@param sign
     */
    public void sendPayReq(String prepayId, String noncestr, String timeStamp, String sign)
    {
        // The request is rebuilt on each call; prepayId, nonce, timestamp and sign come from the
        // caller, while app id, merchant id and the package value are fixed here.
        req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayId;
        // The package value is always this literal.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        msgApi.sendReq(req);
    }
}
