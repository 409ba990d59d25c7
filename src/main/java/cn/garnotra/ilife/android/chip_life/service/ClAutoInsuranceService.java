/*
 * Requests one page of insurance payment records for an owner id. The parsed XrhInsuranceData goes
 * back to the caller's callback through the shared JSON response handler. The inherited
 * sendRequest does the transport and returns the request handler.
 */
package cn.garnotra.ilife.android.chip_life.service;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.chip_life.pojo.XrhInsuranceData;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class ClAutoInsuranceService extends ProgressDialogService {

    /**
     * Guice builds this through the injected constructor, which passes the Context on to the base
     * class.
     */
    @Inject
    public ClAutoInsuranceService(Context context) {
        super(context);
    }

    /**
     * 获取保险家庭订单
     *
     * @param call
     */
    public ILifeHttpRequestHandler getOrderList(String ownerNo, String start, ILifeJsonResponseInterface<XrhInsuranceData> call) {
        // The TypeToken keeps the full reply type for the handler, which is set to parse the body
        // as one JSON object.
        Type responseType 		= new TypeToken<XrhInsuranceData>() {}.getType();
        ILifeHttpJsonResponseHandler<XrhInsuranceData> responseHandler
                = new ILifeHttpJsonResponseHandler<XrhInsuranceData>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("owneridNo",ownerNo);
        // The merchant id is fixed in code and the page size is fixed at 5; only owneridNo and
        // paging.start come from the caller.
        params.add("merchantId","xinruihe");
        params.add("paging.start",start);
        params.add("paging.pageSize", "5");
        return sendRequest(ILifeConstants.PATH + "/insurancepayments/findPayData.do", params,responseHandler);
    }

}
