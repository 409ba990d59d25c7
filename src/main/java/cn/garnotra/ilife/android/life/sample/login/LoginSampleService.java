package cn.garnotra.ilife.android.life.sample.login;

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

	public ILifeHttpRequestHandler login(String loginId, String password,String IMEI,
			ILifeJsonResponseInterface<LoginResult> listener) {

		ILifeHttpJsonResponseHandler<LoginResult> handler = new ILifeHttpJsonResponseHandler<LoginResult>(
				LoginResult.class, listener);
		makeProgressEnable(handler);
		RequestParams params = new RequestParams();
		params.add("loginId", loginId);
		params.add("password", MD5Tool.encodeByMD5(password));
		params.add("imei", IMEI);
		return sendRequest("http://203.0.113.10:8882/u-health/mobileappums/login.do",
				params, handler);

	}

	public ILifeHttpRequestHandler login(String seID, String IMEI,
			ILifeJsonResponseInterface<LoginResult> listener) {

		ILifeHttpJsonResponseHandler<LoginResult> handler = new ILifeHttpJsonResponseHandler<LoginResult>(
				LoginResult.class, listener);

		makeProgressEnable(handler);
		
		RequestParams params = new RequestParams();
		params.add("seid", seID);
		params.add("imei", IMEI);
		return sendRequest("http://203.0.113.10:8882/u-health/mobileappums/loginbycard.do",
				params, handler);

	}

}
