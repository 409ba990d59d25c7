/*
 * Asks the server for system push messages for one community. getMessageList puts the community id
 * and time into form parameters and passes them, with a JSON handler typed to SystemMessageList,
 * to the inherited sendRequest.
 */
package cn.garnotra.ilife.android.life.message;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.life.model.SystemMessageList;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

/**
 * 系统推送信息服务类
 *
 */
public class SystemMessageService extends ProgressDialogService {

	@Inject
	public SystemMessageService(Context context) {
		super(context);
	}

	/**
	 * The returned value is whatever sendRequest gives back. The message list goes to listener
	 * through the handler built below, not through the return value.
	 */
	public ILifeHttpRequestHandler getMessageList(String communityId,
			String time, ILifeJsonResponseInterface<SystemMessageList> listener) {
		ILifeHttpJsonResponseHandler<SystemMessageList> responseHandler = new ILifeHttpJsonResponseHandler<SystemMessageList>(
				SystemMessageList.class, listener);
		RequestParams params = new RequestParams();
		params.add("communityId", communityId);
		params.add("time", time);
		System.out.println("--->communityId:"+communityId+"time:"+time);
		return sendRequest(ILifeConstants.PATH + "/newspush/pushToMobile.do", params,
				responseHandler);
	}

}
