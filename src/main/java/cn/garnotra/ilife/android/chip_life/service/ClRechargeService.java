/*
 * Wraps the recharge and utility-payment endpoints. Each typed method builds a Gson TypeToken for
 * its reply class and wraps it, with the caller's callback, in an ILifeHttpJsonResponseHandler set
 * to parse one JSON object. It then fills RequestParams, sends them through the inherited
 * sendRequest or postRequest and returns the request handler. Every such method except getProvince
 * targets a path under ILifeConstants.PATH, and the mztchargecost ones follow the Javadoc steps of
 * service state, bill query, order creation, payment and marking paid. getHttpGetData reuses
 * getProvince for transport but reads the raw body itself and reports through ResponsedCallBack.
 */
package cn.garnotra.ilife.android.chip_life.service;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.widget.Toast;

import cn.garnotra.ilife.android.chip_life.pojo.ClBalanceData;
import cn.garnotra.ilife.android.chip_life.pojo.ClBalanceList;
import cn.garnotra.ilife.android.chip_life.pojo.ClPaymentList;
import cn.garnotra.ilife.android.chip_life.pojo.ClPaymentListItem;
import cn.garnotra.ilife.android.chip_life.pojo.MYElectricInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYGasInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYOrderInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYPayInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYServiceState;
import cn.garnotra.ilife.android.chip_life.pojo.MYWaterInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYYXWaterInfo;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

public class ClRechargeService extends CheckInternetStateService {



    /**
     * Kept so the callbacks in getHttpGetData can raise Toasts.
     */
    private Context context;

    /**
     * Plain result callback for getHttpGetData: OnSucceed receives the whole decoded JSON text,
     * and OnFailed receives a message or exception text.
     */
    public interface ResponsedCallBack
    {
        void OnSucceed(String responseText);
        void OnFailed(String errorMessage);
    }

    @Inject
    public ClRechargeService(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Posts params to requestUrl through getProvince and ignores the LocalArea object the handler
     * parses, deciding success from the raw body instead. A new anonymous callback is built per
     * call, so responseText belongs to that request only.
     */
    public void getHttpGetData(String requestUrl, RequestParams params, ResponsedCallBack callBack){
        getProvince(requestUrl, params, new ILifeJsonResponseInterface<AppClassGeneric<LocalArea>>() {
                    String responseText = "";

                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalArea> localAreaAppClassGeneric) {
                        // A non-200 status or an empty body ends here with the generic
                        // network-failure text and no Toast.
                        if(statusCode != 200 || responseBody.length == 0){
                            callBack.OnFailed("网络连接失败");
                            return;
                        }
                        try {
                            // The body is decoded as UTF-8 and parsed again with org.json; an
                            // unsupported encoding or non-JSON text falls to the catch below.
                            responseText = new String(responseBody, "UTF-8");
                            JSONObject obj = new JSONObject(responseText);
                            // Android's JSONObject.getString coerces a numeric value, so both
                            // {"code":0} and {"code":"0"} reach OnSucceed; a missing code throws
                            // and is reported through the catch.
                            String returnCode = obj.getString("code");
                            if(returnCode.equals("0")){
                                callBack.OnSucceed(responseText);
                            }
                            else{
                                // Any other code shows the server's msg as a Toast and passes the
                                // same text to OnFailed. If msg is missing, getString throws first
                                // and the catch reports the exception instead, with no Toast.
                                Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_LONG).show();
                                callBack.OnFailed(obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.OnFailed(e.toString());
                        }

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(context, "网络连接失败！", Toast.LENGTH_LONG).show();
                        callBack.OnFailed("网络连接失败");
                    }
                }
        );
    }



    /**
     * 查询归属省
     * @param call
     */
    public ILifeHttpRequestHandler getProvince(String url, RequestParams params, ILifeJsonResponseInterface<AppClassGeneric<LocalArea>> call)
    {
        // getProvince takes a full URL from the caller rather than a path under
        // ILifeConstants.PATH, and it always posts. The anonymous TypeToken subclass records the
        // generic AppClassGeneric<LocalArea>, which a plain class literal would lose to erasure.
        Type responseType 		= new TypeToken<AppClassGeneric<LocalArea>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>> responseHandler
                = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        return postRequest(url, params, responseHandler);
    }

    /**
     * 查询缴费余额
     */
    public ILifeHttpRequestHandler getBalance(RequestParams params, ILifeJsonResponseInterface<ClBalanceList<ClBalanceData>> call)
    {
        // getBalance and getPayment add no parameters of their own, so the caller must put every
        // key the endpoint needs into params.
        Type responseType 		= new TypeToken<ClBalanceList<ClBalanceData>>() {}.getType();
        ILifeHttpJsonResponseHandler<ClBalanceList<ClBalanceData>> responseHandler
                = new ILifeHttpJsonResponseHandler<ClBalanceList<ClBalanceData>>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        return sendRequest(ILifeConstants.PATH + "/chargecost/searchBalance.do", params, responseHandler);
    }

    /**
     * 获取缴费详情
     */
    public ILifeHttpRequestHandler getPayment(RequestParams params, ILifeJsonResponseInterface<ClPaymentList<ClPaymentListItem>> call)
    {
        Type responseType 		= new TypeToken<ClPaymentList<ClPaymentListItem>>() {}.getType();
        ILifeHttpJsonResponseHandler<ClPaymentList<ClPaymentListItem>> responseHandler
                = new ILifeHttpJsonResponseHandler<ClPaymentList<ClPaymentListItem>>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        return sendRequest(ILifeConstants.PATH + "/chargecost/toCharge.do", params, responseHandler);
    }

    /**
     * 获取服务状态
     * @param serviceType
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler QueryMYState(String serviceType, ILifeJsonResponseInterface<MYServiceState> call){
        // Sends one parameter, type, carrying serviceType.
        Type responseType 		= new TypeToken<MYServiceState>() {}.getType();
        ILifeHttpJsonResponseHandler<MYServiceState> responseHandler
                = new ILifeHttpJsonResponseHandler<MYServiceState>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("type",serviceType);
        return sendRequest(ILifeConstants.PATH + "/mztchargecost/servicestate.do", params,responseHandler);
    }

    /**
     * 获取用水结果
     * @param serviceType
     * @param userNumber
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYWaterInfo(String serviceType, String userNumber, ILifeJsonResponseInterface<MYWaterInfo> call){
        // The four bill queries hit the same servicequery.do endpoint with the same serviceType
        // and userNumber keys, and only the reply class differs. The caller must therefore pick
        // the method whose class fits the serviceType it sends.
        Type responseType 		= new TypeToken<MYWaterInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYWaterInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYWaterInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("serviceType",serviceType);
        params.add("userNumber",userNumber);
        return sendRequest(ILifeConstants.PATH + "/mztchargecost/servicequery.do", params,responseHandler);
    }
    /**
     * 获取用水结果
     * @param serviceType
     * @param userNumber
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYYXWaterInfo(String serviceType, String userNumber, ILifeJsonResponseInterface<MYYXWaterInfo> call){
        Type responseType 		= new TypeToken<MYYXWaterInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYYXWaterInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYYXWaterInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("serviceType",serviceType);
        params.add("userNumber",userNumber);
        return sendRequest(ILifeConstants.PATH + "/mztchargecost/servicequery.do", params,responseHandler);
    }
    /**
     * 获取用电结果
     * @param serviceType
     * @param userNumber
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYElectricInfo(String serviceType, String userNumber, ILifeJsonResponseInterface<MYElectricInfo> call){
        Type responseType 		= new TypeToken<MYElectricInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYElectricInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYElectricInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("serviceType",serviceType);
        params.add("userNumber",userNumber);
        return sendRequest(ILifeConstants.PATH + "/mztchargecost/servicequery.do", params,responseHandler);
    }

    /**
     * 获取用燃气结果
     * @param serviceType
     * @param userNumber
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYGas(String serviceType, String userNumber, ILifeJsonResponseInterface<MYGasInfo> call){
        // Same endpoint as the other bill queries, but sent with postRequest, where the water and
        // electricity queries use sendRequest.
        Type responseType 		= new TypeToken<MYGasInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYGasInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYGasInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("serviceType",serviceType);
        params.add("userNumber",userNumber);
        return postRequest(ILifeConstants.PATH + "/mztchargecost/servicequery.do", params,responseHandler);
    }

    /**
     * 创建订单
     * @param serviceType
     * @param userNumber
     * @param account_amount 账户合计金额
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYOrderInfo(String serviceType, String userNumber, String account_amount, String userId, ILifeJsonResponseInterface<MYOrderInfo> call){
        // Order creation uses the snake_case keys service_type and user_number, unlike the
        // camelCase serviceType and userNumber of servicequery.do. account_amount travels as text,
        // so a double such as 30.0 must be formatted by the caller before it is passed in.
        Type responseType 		= new TypeToken<MYOrderInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYOrderInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYOrderInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("service_type",serviceType);
        params.add("user_number",userNumber);
        params.add("account_amount",account_amount);
        params.add("userId",userId);



        return postRequest(ILifeConstants.PATH + "/mztchargecost/unifiedorder.do", params,responseHandler);
    }

    /**
     * 订单支付
     * @param orderId  订单id
     * @param payType  支付方式
     * @param payCode  支付成功标志
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler getMYPay(String orderId, String payType, String payCode, ILifeJsonResponseInterface<MYPayInfo> call){
        // Sends orderId, payType and payCode to orderpay.do and parses the reply as MYPayInfo.
        Type responseType 		= new TypeToken<MYPayInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYPayInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYPayInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("orderId",orderId);
        params.add("payType",payType);
        params.add("payCode",payCode);

        return postRequest(ILifeConstants.PATH + "/mztchargecost/orderpay.do", params,responseHandler);
    }

    /**
     * 确认订单状态，修改为支付完成状态
     * @param orderId
     * @param call
     * @return
     */
    public ILifeHttpRequestHandler fixMYOrderState(String orderId, ILifeJsonResponseInterface<MYPayInfo> call){
        // Identifies the order only by orderId and parses the reply as MYPayInfo, the same class
        // getMYPay uses.
        Type responseType 		= new TypeToken<MYPayInfo>() {}.getType();
        ILifeHttpJsonResponseHandler<MYPayInfo> responseHandler
                = new ILifeHttpJsonResponseHandler<MYPayInfo>(responseType, call);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams params = new RequestParams();
        params.add("orderId",orderId);

        return postRequest(ILifeConstants.PATH + "/mztchargecost/modifyState.do", params,responseHandler);
    }

}
