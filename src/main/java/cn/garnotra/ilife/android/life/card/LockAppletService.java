/*
 * Sends a lock request for one applet on one card. lockApplet turns the two int IDs into strings
 * and adds them with the status into form parameters. It sends them through the inherited
 * sendRequest with a JSON handler that parses the reply into MessageResult for the caller's
 * callback.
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

public class LockAppletService extends ProgressDialogService {
	
	@Inject
	public LockAppletService(Context context) {
		super(context);
	}
	
	public ILifeHttpRequestHandler lockApplet(
			int cardAppId,
			String status,
			int cardId,
			ILifeJsonResponseInterface<MessageResult> iLifeJsonResponseInterface) {
		ILifeHttpJsonResponseHandler<MessageResult> iLifeHttpJsonResponseHandler = new ILifeHttpJsonResponseHandler<MessageResult>(
				MessageResult.class, iLifeJsonResponseInterface);
		RequestParams requestParams = new RequestParams();
		// Concatenating with an empty string gives the int's decimal text, e.g. 42 becomes "42".
		requestParams.add("cardAppId", "" + cardAppId);
		requestParams.add("status", status);
		requestParams.add("cardId", "" + cardId);
		return this.sendRequest(ILifeConstants.PATH + "/mobileappums/lockApp.do", requestParams,
				iLifeHttpJsonResponseHandler);
	}
}
