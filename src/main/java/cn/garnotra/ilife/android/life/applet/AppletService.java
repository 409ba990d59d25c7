/*
 * Sends two form-parameter requests about card applets and parses each JSON reply into
 * CardAppletList. Both requests go through the inherited sendRequest, and the request handler it
 * returns is passed back to the caller.
 */
package cn.garnotra.ilife.android.life.applet;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class AppletService extends ProgressDialogService {
    @Inject
    public AppletService(Context context) {
        super(context);
    }

    /**
     * Sends seid and appType to activateApp.do.
     */
    public ILifeHttpRequestHandler getInstalledApplet(String appType, String seid, ILifeJsonResponseInterface<CardAppletList> listener){
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler<>(CardAppletList.class, listener);
        RequestParams params = new RequestParams();
        params.add("seid", seid);
        params.add("appType", appType);
        return sendRequest(ILifeConstants.PATH + "/mobileappums/activateApp.do", params, responseHandler);
    }

    /**
     * Sends all five values to unactivateApp.do. Note that the argument order differs from the
     * order in which the values are added.
     */
    public ILifeHttpRequestHandler getUnInstalledApplet(String serviceId, String appType, String cardProductId, String cardProfileId, String seid, ILifeJsonResponseInterface<CardAppletList> listener){
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler<>(CardAppletList.class, listener);
        RequestParams params = new RequestParams();
        params.add("serviceId", serviceId);
        params.add("cardProductId", cardProductId);
        params.add("cardProfileId", cardProfileId);
        params.add("seid", seid);
        params.add("appType", appType);
        return sendRequest(ILifeConstants.PATH + "/mobileappums/unactivateApp.do",params, responseHandler);
    }

}
