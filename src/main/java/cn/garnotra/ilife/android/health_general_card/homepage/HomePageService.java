/*
 * Sends the login request for a user id. It builds a Gson TypeToken for
 * AppClassGeneric<LocalAmsUser> and wraps the caller's callback in a JSON response handler set to
 * parse a single object. It then passes the userId form parameter to the inherited sendRequest.
 * The parsed result reaches the caller only through the callback, while the returned request
 * handler comes straight from sendRequest.
 */
package cn.garnotra.ilife.android.health_general_card.homepage;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class HomePageService extends CheckInternetStateService {


    /**
     * Guice injects the Context, which is handed on to the base service.
     */
    @Inject
    public HomePageService(Context context) {
        super(context);
    }

    public  <T> ILifeHttpRequestHandler login(String userId, ILifeJsonResponseInterface<AppClassGeneric<LocalAmsUser>> callBack) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, despite
        // erasure, so the handler can deserialize into AppClassGeneric<LocalAmsUser>.
        Type type = new TypeToken<AppClassGeneric<LocalAmsUser>>() {
        }.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalAmsUser>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalAmsUser>>(type, callBack);
        // OBJECT_TYPE tells the handler that the body is one JSON object rather than an array.
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams params = new RequestParams();
        params.add("userId", userId);
        return sendRequest(ILifeConstants.PATH + "/usersandamsuser/login.do", params, responseHandler);

    }
}
