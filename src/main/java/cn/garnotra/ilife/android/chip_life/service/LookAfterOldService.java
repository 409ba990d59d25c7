/*
 * Issues two read requests to server endpoints, each built the same way. The caller's handler is
 * wrapped in a JSON response handler bound to the expected result class, and a single id parameter
 * goes into RequestParams. The endpoint path is appended to ILifeConstants.PATH. All three go to
 * the inherited sendRequest, whose return value is handed back unchanged. The injected constructor
 * passes its Context up to ProgressDialogService.
 */
package cn.garnotra.ilife.android.chip_life.service;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.chip_life.pojo.ChipLifeOldAndYoungNurseList;
import cn.garnotra.ilife.android.chip_life.pojo.UserRelationList;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class LookAfterOldService extends ProgressDialogService {

	@Inject
	public LookAfterOldService(Context context){
		super(context);
	}

	/**
	 * The relation id is sent as "relatedUserId", and the response handler is bound to
	 * UserRelationList.
	 */
	public ILifeHttpRequestHandler getUserRelation(String relatedUserId, ILifeJsonResponseInterface<UserRelationList> handler) {
		ILifeHttpJsonResponseHandler<UserRelationList> responseHandler = new ILifeHttpJsonResponseHandler<UserRelationList>(UserRelationList.class, handler);
		RequestParams params = new RequestParams();
		params.add("relatedUserId",relatedUserId);
		String url =  ILifeConstants.PATH + "/userrelation/getUserRecord.do";
		return sendRequest(url, params, responseHandler);
	}

	/**
	 * The card id is sent as "userRelationCardId", and the response handler is bound to
	 * ChipLifeOldAndYoungNurseList.
	 */
	public ILifeHttpRequestHandler readOldAndYoungNurseRecord(String userRelationCardId, ILifeJsonResponseInterface<ChipLifeOldAndYoungNurseList> handler){
		ILifeHttpJsonResponseHandler<ChipLifeOldAndYoungNurseList> responseHandler = new ILifeHttpJsonResponseHandler<ChipLifeOldAndYoungNurseList>(ChipLifeOldAndYoungNurseList.class, handler);
		RequestParams params = new RequestParams();
		params.add("userRelationCardId",userRelationCardId);
		String url = ILifeConstants.PATH + "/chiplifeoldandyoungnurse/readOldAndYoungNurseRecord.do";
		return sendRequest(url, params, responseHandler);
	}

}
