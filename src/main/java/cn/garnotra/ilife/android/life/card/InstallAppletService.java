/*
 * Asks the server to add an applet to a card. installApplet puts its six string arguments into
 * form parameters under the same names. It sends them through the inherited postRequest with a
 * JSON handler that parses the reply into MessageResult for the caller's callback.
 * BackgroundSynchronizeDataService calls it to replay saved type 1 operations.
 */
package cn.garnotra.ilife.android.life.card;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class InstallAppletService extends ProgressDialogService {
	@Inject
	public InstallAppletService(Context context) {
		super(context);
	}
	
	public ILifeHttpRequestHandler installApplet(
			String cardAppId,
			String cardId,
			String appName,
			String userName,
			String seid,
			String userId,
			ILifeJsonResponseInterface<MessageResult> iLifeJsonResponseInterface) {
		ILifeHttpJsonResponseHandler<MessageResult> iLifeHttpJsonResponseHandler = new ILifeHttpJsonResponseHandler<MessageResult>(
				MessageResult.class, iLifeJsonResponseInterface);
		RequestParams requestParams = new RequestParams();
		requestParams.add("cardAppId", cardAppId);
		requestParams.add("cardId", cardId);
		requestParams.add("appName", appName);
		requestParams.add("userName", userName);
		requestParams.add("seid", seid);
		requestParams.add("userId", userId);

		// This request goes through postRequest, while the lock and remove requests use
		// sendRequest.
		return this.postRequest(ILifeConstants.PATH + "/mobileappums/addApp.do", requestParams,
				iLifeHttpJsonResponseHandler);
	}
}
