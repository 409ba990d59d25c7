/*
 * Sends the two login requests and turns the JSON reply into a LoginResult for the caller's
 * listener. Both overloads follow the same order: they build an ILifeHttpJsonResponseHandler typed
 * to LoginResult, call makeProgressEnable on it, fill RequestParams, and pass everything to the
 * inherited sendRequest. The returned ILifeHttpRequestHandler is whatever sendRequest gives back.
 */
package cn.garnotra.ilife.android.life.sample.login;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.tool.MD5Tool;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class LoginSampleService extends ProgressDialogService {

	@Inject
	public LoginSampleService(Context context) {
		super(context);
	}

	/**
	 * Login by account id and password, posted to the login.do path under ILifeConstants.PATH,
	 * along with the device IMEI.
	 */
	public ILifeHttpRequestHandler login(String loginId, String password,String IMEI,
			ILifeJsonResponseInterface<LoginResult> listener) {

		ILifeHttpJsonResponseHandler<LoginResult> handler = new ILifeHttpJsonResponseHandler<LoginResult>(
				LoginResult.class, listener);
		makeProgressEnable(handler);
		RequestParams params = new RequestParams();
		params.add("loginId", loginId);
		// The password goes through MD5Tool.encodeByMD5 before it is added, so the plain text is
		// not placed in the parameters.
		params.add("password", MD5Tool.encodeByMD5(password));
		params.add("imei", IMEI);
		return sendRequest(ILifeConstants.PATH + "/mobileappums/login.do",
				params, handler);

	}

	/**
	 * Login with an seid and the IMEI instead of a password, sent to loginbycard.do. It gives the
	 * same LoginResult reply.
	 */
	public ILifeHttpRequestHandler login(String seID, String IMEI,
			ILifeJsonResponseInterface<LoginResult> listener) {

		ILifeHttpJsonResponseHandler<LoginResult> handler = new ILifeHttpJsonResponseHandler<LoginResult>(
				LoginResult.class, listener);

		makeProgressEnable(handler);
		
		RequestParams params = new RequestParams();
		params.add("seid", seID);
		params.add("imei", IMEI);
		return sendRequest(ILifeConstants.PATH + "/mobileappums/loginbycard.do",
				params, handler);

	}

}
