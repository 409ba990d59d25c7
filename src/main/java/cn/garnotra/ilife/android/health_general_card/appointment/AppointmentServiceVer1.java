/*
 * Wraps remote endpoints for appointment registration and for points accounts as asynchronous HTTP
 * calls. Every public method follows the same steps. It builds a Gson Type for the expected
 * response with an anonymous TypeToken and wraps that Type, together with the caller's listener,
 * in an ILifeHttpJsonResponseHandler set to OBJECT_TYPE. It then fills RequestParams and passes
 * everything to the inherited postRequest or sendRequest with a path under ILifeConstants.PATH,
 * returning the handle that call gives back. Results reach the caller only through the listener.
 * The child-department, doctor and schedule lookups share a date window built from one Calendar,
 * first by getStartDate and then by getEndDate; the order matters because getEndDate moves that
 * Calendar.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.health_general_card.pojo.AddIntegrateResponse;
import cn.garnotra.ilife.android.health_general_card.pojo.CityVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DepartmentVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.RegisterRecordVer1;
import cn.garnotra.ilife.android.huika.jifentong.pojo.ExchangeOrderList;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Calendar;

/**
 * 预约挂号（远程挂号）服务
 */
public class AppointmentServiceVer1 extends CheckInternetStateService {


    /**
     * The Context arrives through Guice constructor injection and goes straight to
     * CheckInternetStateService, which provides the postRequest and sendRequest calls used by
     * every method below.
     */
    @Inject
    public AppointmentServiceVer1(Context context) {
        super(context);
    }

    /**
     * 拉取医院列表
     *
     * @param cityId   城市id(可空)
     * @param name     医院名(可空)
     * @param listener
     */
    public ILifeHttpRequestHandler getHospitals(final String cityId, final String name,
                                                ILifeJsonResponseInterface<AppClassGeneric<HospitalVer1>> listener) {
        // The anonymous TypeToken subclass keeps the generic argument
        // AppClassGeneric<HospitalVer1> available at runtime despite erasure. The handler receives
        // this Type, so it must match the listener's type parameter or the parsed result will not
        // fit what the listener expects.
        Type jsonOfType = new TypeToken<AppClassGeneric<HospitalVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<HospitalVer1>>(jsonOfType, listener);

        // Every method in this class sets this same parse mode on its handler before sending, so
        // the mode is in place before any response can arrive.
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        // Both keys are added whatever their values. cityId and name are the names the endpoint
        // receives, so these string keys must stay as they are even if the Java parameters are
        // renamed.
        requestParams.add("cityId", cityId);
        requestParams.add("name", name);
        // This lookup goes out through postRequest. The department, area, doctor, schedule and
        // record lookups use sendRequest instead; how the two differ is decided in the superclass.
        return postRequest(ILifeConstants.PATH + "/jkscmanage/searchHospitalByArea.do", requestParams, handler);
    }

    /**
     * 拉取医院所有科室
     *
     * @param hospitalId
     * @param listener
     */
    public ILifeHttpRequestHandler getHospitalDeps(final int hospitalId, ILifeJsonResponseInterface<AppClassGeneric<DepartmentVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<DepartmentVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<DepartmentVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // RequestParams.add takes String values, so the int is concatenated onto an empty string
        // to get its decimal text, e.g. 12 becomes "12".
        requestParams.add("hospitalId", "" + hospitalId);
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/depListSearch.do", requestParams, handler);
    }

    /**
     * 获取科室的所有子科室(门诊时间内)
     *
     * @param hospitalId
     * @param departmentId
     * @param listener
     */
    public ILifeHttpRequestHandler getHospitalChildDeps(final int hospitalId, final int departmentId, ILifeJsonResponseInterface<AppClassGeneric<DepartmentVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<DepartmentVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<DepartmentVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        requestParams.add("departmentId", "" + departmentId);

        {
            // The bare block only limits the scope of now. getStartDate must run before getEndDate
            // because getEndDate adds two months to this same Calendar. If the two were swapped,
            // the start would be sent two months ahead and the end four months ahead.
            Calendar now = Calendar.getInstance();
            requestParams.add("startdate", getStartDate(now));
            // Both ends of the window come from one Calendar read once, so the range is today
            // through the same day two months later, as seen by the device clock and default time
            // zone.
            requestParams.add("enddate", getEndDate(now));
        }

        requestParams.add("hospitalId", "" + hospitalId);
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/departmentListSearch.do", requestParams, handler);
    }

    public ILifeHttpRequestHandler getAreas(ILifeJsonResponseInterface<AppClassGeneric<CityVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<CityVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<CityVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // The province id is hard-coded, so every call asks for the same province's areas; callers
        // have no way to pick another.
        requestParams.add("provinceId", "510000");
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/searchArea.do", requestParams, handler);
    }

    /**
     * 拉取某科室下所有的医生(需要门诊时间内)
     *
     * @param hospitalId
     * @param departmentId
     * @param listener
     */
    public ILifeHttpRequestHandler getDoctorsByDepId(final int hospitalId, final int departmentId, ILifeJsonResponseInterface<AppClassGeneric<DoctorVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<DoctorVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<DoctorVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        requestParams.add("departmentId", "" + departmentId);

        {
            // This is the same window as in getHospitalChildDeps: a fresh Calendar per call, with
            // the start formatted before getEndDate shifts it.
            Calendar now = Calendar.getInstance();
            requestParams.add("startdate", getStartDate(now));
            requestParams.add("enddate", getEndDate(now));
        }

        requestParams.add("hospitalId", "" + hospitalId);
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/doctorSearch.do", requestParams, handler);
    }

    /**
     * 拉取医生在门诊时间内的号源
     */
    public ILifeHttpRequestHandler getScheduleByDoctor(final int hospitalId, final String departmentId,
                                                       final int doctorId, ILifeJsonResponseInterface<AppClassGeneric<NumSourceVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<NumSourceVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<NumSourceVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // doctorId, together with hospitalId and departmentId below and the date window, narrows
        // the query to one doctor's number sources in the coming two months.
        requestParams.add("doctorId", "" + doctorId);
        {
            Calendar now = Calendar.getInstance();
            requestParams.add("startdate", getStartDate(now));
            requestParams.add("enddate", getEndDate(now));
        }

        requestParams.add("hospitalId", "" + hospitalId);
        // departmentId is a String here, unlike the int ids elsewhere, so it is added as given
        // without conversion.
        requestParams.add("departmentId", departmentId);
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/numeSearchByDoctor.do", requestParams, handler);
    }


    /**
     * 创建挂号记录
     *
     * @param listener
     */
    public ILifeHttpRequestHandler reg(String sourceId, String numSourceTime, String timesTypeNo, String timesTypeNoName,
                                       String patientName, String patientCardNo, int patientSex,
                                       String patientTelephone, String medicareNo,
                                       String cId, String source,
                                       String doctorId, String departmentId, String hospitalId, String departmentName, String hospitalName, String doctorName, String visitTime,
                                       ILifeJsonResponseInterface<AppClassGeneric<Void>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<Void>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Void>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // The wire keys mix spellings (sourceid, timestypeNo, patientidcardno, cId) and differ
        // from the Java parameter names. doReg.do receives them exactly as written, so changing a
        // parameter name is harmless but changing a key is not.
        requestParams.add("sourceid", "" + sourceId);
        requestParams.add("numSourceTime", numSourceTime);
        requestParams.add("timestypeNo", timesTypeNo);
        requestParams.add("timestypeNoName", timesTypeNoName);
        requestParams.add("patientname", patientName);
        requestParams.add("patientidcardno", patientCardNo);
        // patientSex is the only int among the inputs and is turned into text by concatenation,
        // e.g. 1 becomes "1". Every other value is passed through as the caller gave it.
        requestParams.add("patientsex", "" + patientSex);
        requestParams.add("patienttelephone", patientTelephone);
        requestParams.add("medicareno", medicareNo);
        requestParams.add("cId", cId);
        requestParams.add("source", source);
        requestParams.add("doctorId", doctorId);
        requestParams.add("departmentId", departmentId);
        requestParams.add("hospitalId", hospitalId);
        requestParams.add("departmentName", departmentName);
        requestParams.add("hospitalName", hospitalName);
        requestParams.add("doctorName", doctorName);
        requestParams.add("visitTime", visitTime);
        // A record created here is cancelled through cancelReg, which posts to regCancel.do under
        // the same jkscmanage path.
        return postRequest(ILifeConstants.PATH + "/jkscmanage/doReg.do", requestParams, handler);
    }

    /**
     * 锁号并创建预约
     *
     * @param sex
     */
    public ILifeHttpRequestHandler regMyNo3Hospital(String sex, String clinicCard, String total, String ampm, String docCd, String depCd,String name, String regDate, String scheduleCd, String idCard, String mobile, String payFee, String autoTranNo, ILifeJsonResponseInterface<AppClassGeneric<Void>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<Void>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Void>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // These keys are capitalised (Sex, ClinicCard, AMPM, IDCardNo), unlike those used by reg,
        // and go to the my3manage path. All values are forwarded as strings without checks.
        requestParams.add("Sex", "" + sex);
        requestParams.add("ClinicCard", clinicCard);
        requestParams.add("Total", total);
        requestParams.add("AMPM", ampm);
        requestParams.add("DocCd", docCd);
        requestParams.add("DepCd", depCd);
        requestParams.add("Name", name);
        requestParams.add("RegDate", regDate);
        requestParams.add("ScheduleCd", scheduleCd);
        requestParams.add("IDCardNo", idCard);
        requestParams.add("Mobile", mobile);
        requestParams.add("PayFee", payFee);
        requestParams.add("AutoTranNo", autoTranNo);
        // An appointment made here is undone by cancelNo3Reg, which posts its OrderID under the
        // same my3manage path. cancelReg uses a different endpoint and does not apply here.
        return postRequest(ILifeConstants.PATH + "/my3manage/doReg.do", requestParams, handler);
    }

    /**
     * Posts an ID card number and a name to queryClinicCard.do using the capitalised my3manage key
     * style. The listener receives the reply parsed as AppClassGeneric<String>.
     */
    public ILifeHttpRequestHandler checkAccount(String idNum, String name, ILifeJsonResponseInterface<AppClassGeneric<String>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<String>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<String>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        requestParams.add("IDCardID", idNum);
        requestParams.add("Name", name);
        return postRequest(ILifeConstants.PATH + "/my3manage/queryClinicCard.do", requestParams, handler);
    }

    /**
     * Looks up registration records by ID card number through sendRequest. The listener receives
     * them as AppClassGeneric<RegisterRecordVer1>.
     */
    public ILifeHttpRequestHandler queryRegListByIdNum(String idNum, ILifeJsonResponseInterface<AppClassGeneric<RegisterRecordVer1>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<RegisterRecordVer1>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<RegisterRecordVer1>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        requestParams.add("idCard", idNum);
        return sendRequest(ILifeConstants.PATH + "/jkscmanage/registerRecordSearch.do", requestParams, handler);
    }

    /**
     * 取消挂号
     *
     * @param registerRecordId
     */
    public ILifeHttpRequestHandler cancelReg(String registerRecordId, ILifeJsonResponseInterface<AppClassGeneric<Void>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<Void>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Void>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // The key is written all lowercase, registerrecordid, because that is the name sent to the
        // jkscmanage regCancel.do.
        requestParams.add("registerrecordid", registerRecordId);
        return postRequest(ILifeConstants.PATH + "/jkscmanage/regCancel.do", requestParams, handler);
    }

    /**
     * 取消锁号并删除预约
     *
     * @param orderId
     */
    public ILifeHttpRequestHandler cancelNo3Reg(String orderId, ILifeJsonResponseInterface<AppClassGeneric<Void>> listener) {
        Type jsonOfType = new TypeToken<AppClassGeneric<Void>>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Void>>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // OrderID is the only parameter. This my3manage regCancel.do is a separate endpoint from
        // the jkscmanage one, even though the file names match.
        requestParams.add("OrderID", orderId);
        return postRequest(ILifeConstants.PATH + "/my3manage/regCancel.do", requestParams, handler);
    }

    /**
     * 查询积分
     *
     * @param listener
     * @return 未登录时为null
     */
    public ILifeHttpRequestHandler queryIntegrate(ILifeJsonResponseInterface<IntegrateAccount> listener) {
        Type jsonOfType = new TypeToken<IntegrateAccount>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<IntegrateAccount>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        // The id is read in two steps, so a missing current user leaves userId null instead of
        // being dereferenced. A null id and an empty id both end the call early.
        String userId = null;
        if (MyApplication.getInstance().getCurrentUser() != null) {
            userId = MyApplication.getInstance().getCurrentUser().getUserId();
        }
        // A null return means no request was sent and the listener will never be called, so
        // callers must check the returned handle. The handler built above is simply dropped.
        if (userId == null || "".equals(userId)) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        return postRequest(ILifeConstants.PATH + "/mzt/queryAccount.do", requestParams, handler);
    }

    /**
     * 查询U卡的积分
     *
     * @param listener
     * @return 未登录时为null
     */
    public ILifeHttpRequestHandler queryUKIntegrate(ILifeJsonResponseInterface<IntegrateAccount> listener) {
        Type jsonOfType = new TypeToken<IntegrateAccount>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<IntegrateAccount>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        // Uses the same login check as queryIntegrate; only the endpoint, queryUKAccount.do, is
        // different.
        String userId = null;
        if (MyApplication.getInstance().getCurrentUser() != null) {
            userId = MyApplication.getInstance().getCurrentUser().getUserId();
        }
        if (userId == null || "".equals(userId)) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        return postRequest(ILifeConstants.PATH + "/mzt/queryUKAccount.do", requestParams, handler);
    }


    /**
     * Posts a mobile number to verifycode.do. The Type given to the handler is a bare String
     * rather than an AppClassGeneric wrapper, matching the listener's type.
     */
    public ILifeHttpRequestHandler getIdentity(String phone, ILifeJsonResponseInterface<String> listener) {
        Type jsonOfType = new TypeToken<String>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<String>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        requestParams.add("mobile", phone);
        return postRequest(ILifeConstants.PATH + "/mzt/verifycode.do", requestParams, handler);
    }


    public ILifeHttpRequestHandler addIntegrate(String accountId, String money, String points, String identifyCode,
                                                ILifeJsonResponseInterface<AddIntegrateResponse> listener) {
        Type jsonOfType = new TypeToken<AddIntegrateResponse>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AddIntegrateResponse>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        // A null or empty user id returns null before any parameter is built, so nothing is sent
        // and the listener is not called.
        String userId = MyApplication.getInstance().getCurrentUser().getUserId();
        if (userId == null || "".equals(userId)) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        requestParams.add("accountId", accountId);
        requestParams.add("money", money);
        requestParams.add("points", points);
        // source is fixed to a constant rather than supplied by the caller, while the caller's
        // identifyCode goes out under the key code.
        requestParams.add("source", "cmzt");
        requestParams.add("code", identifyCode);
        return postRequest(ILifeConstants.PATH + "/mzt/pointsExchange.do", requestParams, handler);
    }

    public ILifeHttpRequestHandler queryExchangeOrder(String pointType, String beginTime, String endTime, String currentPage, String pageSize,
                                                      ILifeJsonResponseInterface<ExchangeOrderList> listener) {
        Type jsonOfType = new TypeToken<ExchangeOrderList>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<ExchangeOrderList>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        // As in addIntegrate, a null or empty user id returns null and no order query is sent.
        String userId = MyApplication.getInstance().getCurrentUser().getUserId();
        if (userId == null || "".equals(userId)) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        // The caller's pointType is sent under the key type. The time bounds and the paging values
        // currentPage and pageSize are forwarded as strings with no checks or defaults.
        requestParams.add("userId", userId);
        requestParams.add("type", pointType);
        requestParams.add("beginTime", beginTime);
        requestParams.add("endTime", endTime);
        requestParams.add("currentPage", currentPage);
        requestParams.add("pageSize", pageSize);
        return postRequest(ILifeConstants.PATH + "/mzt/queryOrder.do", requestParams, handler);
    }

    public ILifeHttpRequestHandler addIntegrate(String accountId, String money, ILifeJsonResponseInterface<AddIntegrateResponse> listener) {
        Type jsonOfType = new TypeToken<AddIntegrateResponse>() {
        }.getType();
        ILifeHttpJsonResponseHandler handler = new ILifeHttpJsonResponseHandler<AddIntegrateResponse>(jsonOfType, listener);
        handler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        String userId = MyApplication.getInstance().getCurrentUser().getUserId();
        if (userId == null || "".equals(userId)) {
            return null;
        }
        // Unlike the four-argument overload, this one posts only accountId and money, to
        // changeMoney.do. The user id decides whether the call proceeds, but it is not added to
        // the request.
        RequestParams requestParams = new RequestParams();
        requestParams.add("accountId", accountId);
        requestParams.add("money", money);
        return postRequest(ILifeConstants.PATH + "/mzt/changeMoney.do", requestParams, handler);
    }


    /**
     * Formats the Calendar as year-month-day without zero padding. Calendar.MONTH is zero-based,
     * so month index 2 becomes 3, and the ninth day of that month gives Y-3-9 rather than Y-03-09.
     * This method only reads the Calendar.
     */
    private String getStartDate(Calendar now) {

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);


        return "" + year + "-" + month + "-" + day;
    }


    // 在传入的日期上加两个月（会修改calendar）
    private String getEndDate(Calendar calendar) {
        // Calendar.add rolls the year over and clamps the day when needed. For example, day 31 of
        // month index 11 plus two months gives the last day of month index 1 in the following
        // year. This is why callers format the start date before calling here.
        calendar.add(Calendar.MONTH, 2);
        return getStartDate(calendar);
    }

}
