/*
 * Asks the server about app versions through two requests built the same way. A JSON handler is
 * created for the expected result class and wraps the caller's callback, and the form parameters
 * are filled. The inherited sendRequest then sends them to a path under ILifeConstants.PATH. The
 * returned ILifeHttpRequestHandler comes straight from sendRequest, and parsed results reach the
 * caller only through the callback.
 */
package cn.garnotra.ilife.android.life.appupdate;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

/**
 * Apk更新服务
 */
public class ApkUpdateService extends ProgressDialogService {

	@Inject
	public ApkUpdateService(Context context) {
		super(context);
	}

	/**
	 * 调用Http请求获取服务器端新版本信息
	 * 
	 * @param packageKey
	 * @param iLifeJsonResponseInterface
	 * @return
	 */
	public ILifeHttpRequestHandler getApkUpdateInformation(
			String packageKey,
			ILifeJsonResponseInterface<UpdateInformation> iLifeJsonResponseInterface) {
		// The handler parses the reply into UpdateInformation and passes it to the given callback.
		ILifeHttpJsonResponseHandler<UpdateInformation> iLifeHttpJsonResponseHandler = new ILifeHttpJsonResponseHandler<UpdateInformation>(
				UpdateInformation.class, iLifeJsonResponseInterface);
		RequestParams requestParams = new RequestParams();
		requestParams.add("packageKey", packageKey);
		return this.sendRequest(ILifeConstants.PATH + "/mobileappversion/getTheNewAppVersion.do",
				requestParams, iLifeHttpJsonResponseHandler);
	}
	
	/**
	 * 对比当前Apk版本是否是最新版本
	 * @param packageKey
	 * @param appVersionName
	 * @param iLifeJsonResponseInterface
	 * @return
	 */
	public ILifeHttpRequestHandler isCurrentVersionAvailable(
			String packageKey,
			String appVersionName,
			ILifeJsonResponseInterface<CurrentVersionStatus> iLifeJsonResponseInterface) {
		ILifeHttpJsonResponseHandler<CurrentVersionStatus> iLifeHttpJsonResponseHandler = new ILifeHttpJsonResponseHandler<CurrentVersionStatus>(
				CurrentVersionStatus.class, iLifeJsonResponseInterface);
		RequestParams requestParams = new RequestParams();
		requestParams.add("packageKey", packageKey);
		// Unlike getApkUpdateInformation, this request also carries the app's version name, and
		// the reply is parsed into CurrentVersionStatus.
		requestParams.add("versionName", appVersionName);
		return this.sendRequest(ILifeConstants.PATH + "/mobileappversion/isForceUpdate.do",
				requestParams, iLifeHttpJsonResponseHandler);
	}
}
