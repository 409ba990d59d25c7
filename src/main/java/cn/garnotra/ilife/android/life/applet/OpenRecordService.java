/*
 * Fetches the app-open records for one seid from appOpenRecordList.do and parses the JSON reply
 * into AppOpenRecordList through the inherited sendRequest.
 */
package cn.garnotra.ilife.android.life.applet;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.life.model.AppOpenRecordList;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class OpenRecordService extends ProgressDialogService {
    @Inject
    public OpenRecordService(Context context) {
        super(context);
    }

    public ILifeHttpRequestHandler getOpenRecord(String seId, ILifeJsonResponseInterface<AppOpenRecordList> listener) {
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler<>(AppOpenRecordList.class, listener);
        RequestParams params = new RequestParams();
        // The seId argument is sent under the lowercase key "seid", the same key the AppletService
        // requests use.
        params.add("seid", seId);
        return sendRequest(ILifeConstants.PATH + "/mobileappums/appOpenRecordList.do", params, responseHandler);
    }
}
