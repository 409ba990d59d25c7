/*
 * Asks the server for payment-order data for one order number and delivers the reply to a listener
 * as PayReqResult.
 */
package cn.garnotra.ilife.android.life.wxpay;

import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class WXPayTestService extends ProgressDialogService {

    @Inject
    public WXPayTestService(Context context) {
        super(context);
    }

    public ILifeHttpRequestHandler order(String orderNumber,ILifeJsonResponseInterface<PayReqResult> listener) {
        // Unlike the address service, the handler is built from the plain class and no parse type
        // is set here, so parsing depends on the handler's own setting.
        ILifeHttpJsonResponseHandler responseHandler = new ILifeHttpJsonResponseHandler(PayReqResult.class, listener);
        RequestParams request = new RequestParams();
        // The order number is the only parameter, and the target URL is the
        // ILifeConstants.IT_UNIFEID_ORDER constant.
        request.add("orderNumber", orderNumber);
        return sendRequest(ILifeConstants.IT_UNIFEID_ORDER, request, responseHandler);
    }
}
