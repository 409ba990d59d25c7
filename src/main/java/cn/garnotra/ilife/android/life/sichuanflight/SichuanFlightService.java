/*
 * Wraps two form-encoded requests to the flight loyalty back end. Each method fills a
 * RequestParams and wraps the caller's callback in an ILifeHttpJsonResponseHandler that parses the
 * JSON reply into the given result class. It then passes both, with a path under
 * ILifeConstants.PATH, to the inherited sendRequest and returns the handle that call gives back.
 * The TYPE_ constants are the values meant for the loginType argument of login.
 */
package cn.garnotra.ilife.android.life.sichuanflight;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

/**
 * 四川航空服务
 */
public class SichuanFlightService extends ProgressDialogService {

    /**
     * 会员号登录
     */
    public static final String TYPE_MemberID = "MemberID";
    /**
     * 手机号码登录
     */
    public static final String TYPE_Mobile = "Mobile";
    /**
     * EMAIL地址
     */
    public static final String TYPE_Email = "Email";
    /**
     * 国内身份证号
     */
    public static final String TYPE_IDCard = "IDCard";
    /**
     * 国际护照号
     */
    public static final String TYPE_Passport = "Passport";
    /**
     * 其它证件号
     */
    public static final String TYPE_OtherID = "OtherID";
    /**
     * 无密码登录 password为空
     */
    public static final String TYPE_Empty = "Empty";
    /**
     * Guice injects the Context, which is handed straight to ProgressDialogService.
     */
    @Inject
    public SichuanFlightService(Context activity) {
        super(activity);
    }

    /**
     * 登录
     * @param loginType 登录方式
     * @param loginValue 登录值 某些登录方式登录值就是会员号
     * @param password 密码
     * @param handler 结果处理
     * @return http请求句柄
     */
    public ILifeHttpRequestHandler login(String loginType, String loginValue, String password, ILifeJsonResponseInterface<LoginResult> handler) {
        // 解析类型
        ILifeHttpJsonResponseHandler<LoginResult> responseHandler = new ILifeHttpJsonResponseHandler<LoginResult>(LoginResult.class,handler);
        // All three values are forwarded unchanged; with TYPE_Empty the constant's note says the
        // password is left empty.
        RequestParams requestParams = new RequestParams();
        requestParams.add("loginType",loginType);  // 登录类型
        requestParams.add("loginValue",loginValue);// 登录值
        requestParams.add("password",password);    // 密码
        return sendRequest(ILifeConstants.PATH + "/ffpmw4/loginGetScalUser.do", requestParams, responseHandler);
    }

    /**
     * Queries the miles record endpoint for a single member ID; the reply is parsed into
     * ExchangeResult and delivered to handler.
     */
    public ILifeHttpRequestHandler searchExchange(String memberID, ILifeJsonResponseInterface<ExchangeResult> handler) {
        // 解析类型
        ILifeHttpJsonResponseHandler<ExchangeResult> responseHandler = new ILifeHttpJsonResponseHandler<ExchangeResult>(ExchangeResult.class,handler);
        RequestParams requestParams = new RequestParams();
        requestParams.add("memberID",memberID);  // 会员号
        return sendRequest(ILifeConstants.PATH + "/ffpmw4/getScalMilesRecord.do", requestParams, responseHandler);
    }
}
