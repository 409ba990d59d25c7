/*
 * Wraps two address endpoints in calls that a screen makes with a response listener. Each method
 * builds an ILifeHttpJsonResponseHandler with a Gson type for its result bean and marks the reply
 * as a single JSON object. It then passes the URL, parameters and handler to a request helper
 * inherited from ProgressDialogService. The caller gets back the request handle.
 */
package cn.garnotra.ilife.android.life.ui.sample.bean;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class AddressManagementService extends ProgressDialogService {
    @Inject
    public AddressManagementService(Context context) {
        super(context);
    }
    public ILifeHttpRequestHandler getAddressList(String userId, ILifeJsonResponseInterface<AddressBean> listener) {
        // The anonymous TypeToken subclass keeps the generic type, so the handler can parse the
        // reply into AddressBean.
        Type type = new TypeToken<AddressBean>() {}.getType();
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler(type, listener);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("userId", userId);
        // The user id is the only parameter, and this call uses the inherited sendRequest, while
        // addAddress uses postRequest.
        return sendRequest(ILifeConstants.PATH + "/mobileappums/queryAddress.do", params, responseHandler);
    }
    /**
     * The caller builds the whole parameter set, and nothing here checks which fields it holds.
     */
    public ILifeHttpRequestHandler addAddress(RequestParams params , ILifeJsonResponseInterface<AddressBaseBean> listener){
        Type type = new TypeToken<AddressBaseBean>() {}.getType();
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler(type, listener);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        return postRequest(ILifeConstants.PATH + "/mobileappums/addAddress.do",params,responseHandler);
    }
}
