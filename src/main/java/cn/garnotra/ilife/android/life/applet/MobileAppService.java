/*
 * Asks MobileApp.do for the app list and parses the reply into MobileAppList through the inherited
 * sendRequest, which returns the request handler to the caller.
 */
package cn.garnotra.ilife.android.life.applet;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.life.model.MobileAppList;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class MobileAppService extends ProgressDialogService {
    @Inject
    public MobileAppService(Context context) {
        super(context);
    }

    /**
     * appType must not be null, since equals is called on it. Any value other than "999" is sent
     * as an appType filter.
     */
    public ILifeHttpRequestHandler getAppList(String appType, ILifeJsonResponseInterface<MobileAppList> listener) {
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler<>(MobileAppList.class, listener);
        RequestParams params = new RequestParams();
        // "999" requests apps of every type, so no filter is sent
        if (!appType.equals("999")) {
            params.add("appType", appType);
        }

        // For "999" the params stay empty, so the request goes out with no parameters.
        return sendRequest(ILifeConstants.PATH + "/mobileappums/MobileApp.do", params, responseHandler);
    }
}
