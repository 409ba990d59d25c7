/*
 * Requests the blood bank list for a given map type and city code from the server and passes the
 * parsed result to the caller's callback. The request goes through sendRequest of the inherited
 * CheckInternetStateService, and its handle is returned.
 */
package cn.garnotra.ilife.android.health_general_card.donation;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.health_general_card.pojo.BloodBank;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class DonationService extends CheckInternetStateService{

	@Inject
	public DonationService(Context context) {
		super(context);
	}
	
	/**
	 * Builds a JSON handler that parses the whole response body as one AppClassGeneric<BloodBank>
	 * object, adds both arguments as form parameters and returns what sendRequest gives back.
	 */
	public ILifeHttpRequestHandler getDonationCamps(String mapType, String cityCode,
			ILifeJsonResponseInterface<AppClassGeneric<BloodBank>> iLifeJsonResponseInterface) {
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
		// build BloodBank items rather than plain maps.
		Type type = new TypeToken<AppClassGeneric<BloodBank>>() {}.getType();
		ILifeHttpJsonResponseHandler<AppClassGeneric<BloodBank>> jsonResponseHandler=
				new ILifeHttpJsonResponseHandler<AppClassGeneric<BloodBank>>(type, iLifeJsonResponseInterface);
		jsonResponseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		RequestParams params = new RequestParams();
		params.add("mapType", mapType);
		params.add("cityCode", cityCode);
		return sendRequest(ILifeConstants.PATH + "/bloodbank/bloodBankList.do", params, jsonResponseHandler);
	}

}
