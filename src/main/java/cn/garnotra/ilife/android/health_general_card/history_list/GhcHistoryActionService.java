/*
 * Wraps two appointment endpoints: one fetches a user's appointment history and one cancels a
 * single appointment. Both methods build a JSON handler that parses the response as one
 * AppClassGeneric<McReg> object, fill form parameters and hand them to sendRequest of the
 * inherited service, returning its request handle. Results reach the caller only through the
 * callback it passes in.
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;

import com.garvevo.webservice.daomain.McReg;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class GhcHistoryActionService extends CheckInternetStateService{
	
	@Inject
	public GhcHistoryActionService(Context context) {
		super(context);
	}
	/**
	 * @param historyListQueryParams
	 * 				查询条件
	 * @param iLifeJsonResponseInterface
	 * 				json解析 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ILifeHttpRequestHandler getAppointmentHistoryList(HistoryListQueryParams historyListQueryParams,
			ILifeJsonResponseInterface<AppClassGeneric<McReg>> iLifeJsonResponseInterface) {
		Type type = new TypeToken<AppClassGeneric<McReg>>() {}.getType();
		ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>> jsonResponseHandler=
				new ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>>(type, iLifeJsonResponseInterface);
		jsonResponseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();
		// Each of the twelve query fields is copied into a form parameter of the same name. Adding
		// a filter therefore takes a getter on HistoryListQueryParams plus a line here.
		params.add("warrantNum", historyListQueryParams.getWarrantNum());
		params.add("callPhone", historyListQueryParams.getCallPhone());
		params.add("beginTime", historyListQueryParams.getBeginTime());
		params.add("endTime", historyListQueryParams.getEndTime());
		params.add("userId", historyListQueryParams.getUserId());
		params.add("staffId", historyListQueryParams.getStaffId());
		params.add("orgId", historyListQueryParams.getOrgId());
		params.add("isUsed", historyListQueryParams.getIsUsed());
		params.add("opUserId", historyListQueryParams.getOpUserId());
		params.add("isAll", historyListQueryParams.getIsAll());
		params.add("start", historyListQueryParams.getStart());
		params.add("count", historyListQueryParams.getCount());
		return sendRequest(ILifeConstants.PATH + "/mcreg/callMethod.do", params, jsonResponseHandler);
	}
	
	/**
	 * 退号
	 * @param regUniqueId
	 * @param backReason
	 * @param userId
	 * @param iLifeJsonResponseInterface
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ILifeHttpRequestHandler cancelAppointment(String regUniqueId,String backReason,String userId,
			ILifeJsonResponseInterface<AppClassGeneric<McReg>> iLifeJsonResponseInterface){
		// Cancelling uses the same response type and parse mode as the history query, so callers
		// handle both results the same way.
		Type type = new TypeToken<AppClassGeneric<McReg>>() {}.getType();
		ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>> jsonResponseHandler=
				new ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>>(type, iLifeJsonResponseInterface);
		jsonResponseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();
		// Concatenating with "" turns a null id into the text "null" rather than a null value.
		params.add("regUniqueId", ""+regUniqueId);
		params.add("backReason", backReason);
		// The user id is sent as quitOperator, and every cancel request carries the fixed
		// accessSourceCode "hsh".
		params.add("quitOperator", ""+userId);
		params.add("accessSourceCode", "hsh");
		return sendRequest(ILifeConstants.PATH + "/mcreg/cancelReg.do", params, jsonResponseHandler);
	}
	
}
