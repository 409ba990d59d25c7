package cn.garnotra.ilife.android.health_general_card.homepage;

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


    @Inject
    public HomePageService(Context context) {
        super(context);
    }

    public  <T> ILifeHttpRequestHandler login(String userId, ILifeJsonResponseInterface<AppClassGeneric<LocalAmsUser>> callBack) {
        Type type = new TypeToken<AppClassGeneric<LocalAmsUser>>() {
        }.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalAmsUser>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalAmsUser>>(type, callBack);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams params = new RequestParams();
        params.add("userId", userId);
        return sendRequest("http://203.0.113.10:8882/u-health/usersandamsuser/login.do", params, responseHandler);

    }
}
