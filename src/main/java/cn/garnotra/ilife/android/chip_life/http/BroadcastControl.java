/*
 * Singleton service that calls four HTTP endpoints: an account query, payment data, a paged order
 * list and one order's details. Each call builds its target type through a Gson TypeToken, wraps
 * the listener in an ILifeHttpJsonResponseHandler set to object parsing, fills RequestParams,
 * joins ILifeConstants.PATH with an endpoint path and hands all three to the inherited
 * sendRequest. No method returns a result; data and errors reach the caller only through the
 * listener.
 */
package cn.garnotra.ilife.android.chip_life.http;

import android.content.Context;

import cn.garnotra.ilife.android.chip_life.payment.AlipayPayData;
import cn.garnotra.ilife.android.chip_life.pojo.AccountInfo;
import cn.garnotra.ilife.android.chip_life.pojo.GuangdianBill;
import cn.garnotra.ilife.android.chip_life.pojo.OrderInfo;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.ILifeService;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 固定IP广播全部接口
 */
public class BroadcastControl extends ILifeService implements ILifeConstants{
	
	/**
	 * Shared by all callers; it keeps whichever Context was passed on the first getInstance call,
	 * and contexts passed later are ignored.
	 */
	static BroadcastControl instance;

	private BroadcastControl(Context context) {
		super(context);
	}

	/**
	 * Synchronized so that two threads calling this for the first time at once still create a
	 * single instance.
	 */
	public static synchronized BroadcastControl getInstance(Context context) {
		if (instance == null)
			instance = new BroadcastControl(context);
		return instance;
	}

	@SuppressWarnings("unchecked")
	public void getBroadCastInfo(String QueryType,String QueryValue,ILifeJsonResponseInterface<AppClassGeneric<AccountInfo>> listener){
		// The anonymous TypeToken subclass keeps the full generic type
		// AppClassGeneric<AccountInfo>, which erasure would otherwise drop, so the handler can
		// deserialize into it.
		Type type = new TypeToken<AppClassGeneric<AccountInfo>>() {
		}.getType();
		//回调类型赋值
		ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler(type, listener);
		//请求解析方式赋值
		handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();

		params.add("QueryType", QueryType);
		params.add("QueryValue",QueryValue);
		final String httpUrl = ILifeConstants.PATH + "/scclgdaccountinfo/appList.do";
		sendRequest(httpUrl, params, handler);
	}
	@SuppressWarnings("unchecked")
	public void getPayInfo(String CardId,String PayMoney,String UkerUserId,ILifeJsonResponseInterface listener){
		// The reply is read directly as AlipayPayData, not wrapped in AppClassGeneric, and the
		// listener is raw-typed to match.
		Type type = new TypeToken<AlipayPayData>() {
		}.getType();
		//回调类型赋值
		ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler(type, listener);
		//请求解析方式赋值
		handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();

		// MsgType and DeviceId are fixed values sent with every payment request; only the card,
		// amount and user id come from the caller.
		params.add("MsgType", "02");
		params.add("CardId", CardId);
		params.add("PayMoney", PayMoney);
		params.add("DeviceId", "jcgx_1001");
		params.add("ukerUserId",UkerUserId);
		final String httpUrl = ILifeConstants.PATH + "/scclgdaccountinfo/AirpayList.do";
		sendRequest(httpUrl, params, handler);
	}

	@SuppressWarnings("unchecked")
	public void getOrders(int currentPage,int pageSize,String ukerUserId,String merchantCode,ILifeJsonResponseInterface<AppClassGeneric<GuangdianBill>> listener){
		Type type = new TypeToken<AppClassGeneric<GuangdianBill>>() {
		}.getType();
		//回调类型赋值
		ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler(type, listener);
		//请求解析方式赋值
		handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();
		params.add("merchantCode", merchantCode);
		params.add("ukerUserId",ukerUserId);
		// Turns a zero-based page index into a one-based start row: page 0 with size 10 gives 1,
		// and page 2 with size 10 gives 21.
		params.add("paging.start", ""+(currentPage*pageSize+1));
		params.add("paging.pageSize",""+pageSize);
		final String httpUrl = ILifeConstants.PATH + "/airpay/findOrderList.do";
		sendRequest(httpUrl, params, handler);
	}
	@SuppressWarnings("unchecked")
	public void getOrderInfo(String OrderId,ILifeJsonResponseInterface<AppClassGeneric<OrderInfo>> listener){
		Type type = new TypeToken<AppClassGeneric<OrderInfo>>() {
		}.getType();
		//回调类型赋值
		ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler(type, listener);
		//请求解析方式赋值
		handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();
		params.add("OrderId", OrderId);
		final String httpUrl = ILifeConstants.PATH + "/scclgdaccountinfo/orderList.do";
		sendRequest(httpUrl, params, handler);
	}
}
