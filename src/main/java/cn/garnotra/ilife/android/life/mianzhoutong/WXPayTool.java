/*
 * Sends payment requests through the WX SDK's IWXAPI. The constructor creates the API for the
 * given activity and registers APP_ID; sendPayReq then fills a PayReq with the fixed app and
 * merchant ids plus the caller's prepay id, nonce, timestamp and signature, and sends it.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayTool {
	private Activity activity;

	// 商户号
	public static final String MCH_ID = "";

	// 应用的appid
	public static final String APP_ID = "";

	IWXAPI msgApi;
	PayReq req;

	public WXPayTool(Activity activity) {
		this.activity = activity;
		msgApi = WXAPIFactory.createWXAPI(this.activity, null);
		msgApi.registerApp(APP_ID);
	}

	/**
	 * Each call builds a new PayReq that replaces the previous one in req; packageValue is always
	 * the literal "Sign=WXPay".
	 */
	public void sendPayReq(String prepayId,String noncestr, String timeStamp,String sign) {
		req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = noncestr;
		req.timeStamp = timeStamp;
		req.sign = sign;
		msgApi.sendReq(req);
	}
}
