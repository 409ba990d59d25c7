/*
 * Runs an Alipay payment in two stages. pay posts the order fields to the server's sign endpoint,
 * and payWithAlipay hands the signed string to the Alipay SDK only when that answer parses with
 * messageStatus "1" and a non-null body. Network errors, a bad sign answer and any Alipay status
 * other than 9000 each end in listener.onFail; success ends in onSuccess with the server's trade
 * number. The activity given at construction is both the SDK's host and the way back to the UI
 * thread.
 */
package cn.garnotra.ilife.android.chip_life.payment;

import android.app.Activity;
import android.text.TextUtils;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.ILifeService;
import cn.garnotra.ilife.android.hospital.model.AliPayResult;
import cn.garnotra.ilife.android.hospital.model.SignResult;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 支付宝支付: gets the order string signed for the merchant from the server, pays it with Alipay
 * and tells the listener, on the main thread, whether Alipay answered paid (resultStatus 9000).
 */
public class ILifeAliPayService extends ILifeService {

	private final Activity activity;
	private final ILifePayListener listener;

	public ILifeAliPayService(Activity activity, ILifePayListener listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String merchantCode, String subject, String totalFee, String body, String code) {
		RequestParams params = new RequestParams();
		params.add("merchantCode", merchantCode);
		params.add("subject", subject);
		params.add("total_fee", totalFee);
		params.add("body", body);
		params.add("code", code);
		// The anonymous TypeToken subclass keeps the full generic type, so the JSON is parsed as
		// AppClassGeneric of SignResult rather than as a raw type.
		ILifeHttpJsonResponseHandler<AppClassGeneric<SignResult>> handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<SignResult>>(
				new TypeToken<AppClassGeneric<SignResult>>() {
				}.getType(), new ILifeJsonResponseInterface<AppClassGeneric<SignResult>>() {
					@Override
					public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] bytes, AppClassGeneric<SignResult> sign) {
						if (sign != null && "1".equals(sign.getMessageStatus()) && sign.getT() != null) {
							payWithAlipay(sign.getT());
						} else {
							// A null sign, such as from an unparsable body, gets a fixed message;
							// otherwise the server's own message is passed on.
							listener.onFail(sign == null ? "获取支付签名失败" : sign.getMessage());
						}
					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
						listener.onFail("网络连接失败");
					}
				});
		postRequest(ILifeConstants.PATH + "/alipay/alipayGetSign.do", params, handler);
	}

	/** PayTask.pay blocks until Alipay answers, so it runs on its own thread. */
	private void payWithAlipay(final SignResult sign) {
		// The signature type is appended to the server's string before it reaches Alipay.
		final String payInfo = sign.getResultSign() + "&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final AliPayResult result = new AliPayResult(new PayTask(activity).pay(payInfo));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (TextUtils.equals(result.getResultStatus(), "9000")) {
							listener.onSuccess(sign.getOut_trade_no(), result.getResult());
						} else {
							// Any status other than 9000 is passed to onFail as the raw code
							// string.
							listener.onFail(result.getResultStatus());
						}
					}
				});
			}
		}).start();
	}
}
