/*
 * Builds the requests for a drill-down of appointment data: an area list, hospitals for an area
 * id, departments for a hospital id, child departments and doctors for a department id, plus a
 * hospital search, a doctor detail lookup and a booking submit. Every method follows the same
 * steps: capture the generic reply type with a Gson TypeToken, wrap it together with the caller's
 * response interface in an ILifeHttpJsonResponseHandler set to object parsing, fill RequestParams,
 * and hand all of it to sendRequest or postRequest inherited from CheckInternetStateService. The
 * class keeps no fields of its own. Whatever the base call returns goes back to the caller.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalChildDep;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalDep;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;

import com.garvevo.webservice.daomain.Doctor;
import com.garvevo.webservice.daomain.McReg;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 预约挂号服务类, 提供区域、医院、科室、医生相关信息
 */
public class AppointmentService extends CheckInternetStateService {

    //请求区域地址
    private static final String GET_ARES = ILifeConstants.PATH + "/area/getAreaByParentId.do";
    //请求医院地址
    private static final String GET_HOSPITALS = ILifeConstants.PATH + "/org/getOrgByAreaId.do";
    //请求父科室地址
    private static final String GET_DEPARTMENTS = ILifeConstants.PATH + "/dep/getDepByOrgId.do";
    //请求子科室地址
    private static final String GET_CHILD_DEPARTMENTS = ILifeConstants.PATH + "/dep/getDepByParentId.do";
    //请求医生地址
    private static final String GET_DOCTORS_BY_DEP_ID = ILifeConstants.PATH + "/workschedule/getDoctorByDep.do";

    /**
     * Used only by searchOrg, which posts an area id and a name to it.
     */
    private static final String SEARCH_ORG_BY_AREA_AND_NAME = ILifeConstants.PATH + "/org/getOrgByAreaName.do";

    /**
     * Used only by appoint, the other call that goes through postRequest rather than sendRequest.
     */
    private static final String APPOINT_DOC_BY_WORK_TIME_ID = ILifeConstants.PATH + "/mcreg/addServerReg.do";

    /**
     * Used only by getDoctorInformation, which is keyed by staff id rather than by department id.
     */
    private static final String GET_DOTOR_INFORMATION = ILifeConstants.PATH + "/doc/searchDoctor.do";

    /**
     * Guice supplies the Context when this service is injected, and it is passed straight to the
     * superclass constructor.
     */
    @Inject
    public AppointmentService(Context context) {
        super(context);
    }

    /**
     * Takes no id from the caller: the only parameter sent is the fixed areAreaId below, so every
     * call asks for the same set of areas.
     */
    public ILifeHttpRequestHandler getAreas(ILifeJsonResponseInterface<AppClassGeneric<LocalArea>> responseInterface) {
        // The anonymous TypeToken subclass keeps the full generic type AppClassGeneric<LocalArea>
        // at run time, which a plain class literal would lose to erasure; the handler needs it to
        // build the right element class from the JSON.
        Type type = new TypeToken<AppClassGeneric<LocalArea>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>>(
                type, responseInterface);
        // Marks the reply as a single JSON object (the AppClassGeneric wrapper) rather than an
        // array; every method here sets the same mode.
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // Fixed parent area id; getHospitals and searchOrg send their area id under this same
        // areAreaId key.
        requestParams.add("areAreaId", "2299");

        // Passes the URL, the params and the handler to the inherited sendRequest and returns its
        // result to the caller unchanged.
        return sendRequest(GET_ARES, requestParams, responseHandler);
    }

    /**
     * The int becomes text by string concatenation, so an id of 12 is sent as "12".
     */
    public ILifeHttpRequestHandler getHospitals(int areAreaId,
                                                ILifeJsonResponseInterface<AppClassGeneric<LocalOrg>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<LocalOrg>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalOrg>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalOrg>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        requestParams.add("areAreaId", "" + areAreaId);
        return sendRequest(GET_HOSPITALS, requestParams, responseHandler);
    }

    /**
     * Lists the top-level departments of the hospital given by orgId; getHospitalChildDeps and
     * getDoctorsByDepId each take a department id, which they send under depId.
     */
    public ILifeHttpRequestHandler getHospitalDeps(int orgId,
                                                   ILifeJsonResponseInterface<AppClassGeneric<LocalDep>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<LocalDep>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalDep>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalDep>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        requestParams.add("orgId", "" + orgId);
        return sendRequest(GET_DEPARTMENTS, requestParams, responseHandler);
    }

    /**
     * Same steps as the other lookups; only the endpoint and the LocalChildDep result type differ
     * from getDoctorsByDepId.
     */
    public ILifeHttpRequestHandler getHospitalChildDeps(int depId,
                                                        ILifeJsonResponseInterface<AppClassGeneric<LocalChildDep>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<LocalChildDep>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalChildDep>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalChildDep>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        requestParams.add("depId", "" + depId);
        return sendRequest(GET_CHILD_DEPARTMENTS, requestParams, responseHandler);
    }

    /**
     * Shares the Doctor result type with getDoctorInformation but sends depId to a different
     * endpoint.
     */
    public ILifeHttpRequestHandler getDoctorsByDepId(int depId,
                                                     ILifeJsonResponseInterface<AppClassGeneric<Doctor>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<Doctor>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<Doctor>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Doctor>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        requestParams.add("depId", "" + depId);
        return sendRequest(GET_DOCTORS_BY_DEP_ID, requestParams, responseHandler);
    }

    /**
     * The area id is optional, with -1 meaning that no area is sent.
     */
    public ILifeHttpRequestHandler searchOrg(int areAreaId, String areaName,
                                             ILifeJsonResponseInterface<AppClassGeneric<LocalOrg>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<LocalOrg>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<LocalOrg>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalOrg>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        // 15 is sent as "15", while -1 is sent as an empty value; any other negative number is
        // sent as it is.
        String areaId = areAreaId == -1 ? "" : ("" + areAreaId);
        requestParams.add("areAreaId", areaId);
        // Concatenating a null areaName gives the text "null", so a null name is sent as that
        // word, not as an empty field.
        requestParams.add("areaName", ("" + areaName));
        // This search and appoint use the inherited postRequest instead of sendRequest.
        return postRequest(SEARCH_ORG_BY_AREA_AND_NAME, requestParams, responseHandler);
    }

    /**
     * Both arguments are JSON strings that were serialized earlier; they are forwarded as they
     * are, and the reply is parsed as AppClassGeneric<McReg>.
     */
    public ILifeHttpRequestHandler appoint(String mcRegJson, String amsUserJson,
                                           ILifeJsonResponseInterface<AppClassGeneric<McReg>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<McReg>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<McReg>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        requestParams.add("mcRegJson", mcRegJson);
        requestParams.add("amsUserJson", amsUserJson);
        // Every booking carries this same fixed accessSourceCode value alongside the two JSON
        // fields.
        requestParams.add("accessSourceCode", "hsh");
        return postRequest(APPOINT_DOC_BY_WORK_TIME_ID, requestParams, responseHandler);
    }

    /**
     * Fetches one doctor's details by staff id and parses the reply into the same Doctor type as
     * the department lookup.
     */
    public ILifeHttpRequestHandler getDoctorInformation(int staffId,
                                                        ILifeJsonResponseInterface<AppClassGeneric<Doctor>> responseInterface) {
        Type type = new TypeToken<AppClassGeneric<Doctor>>() {}.getType();
        ILifeHttpJsonResponseHandler<AppClassGeneric<Doctor>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<Doctor>>(
                type, responseInterface);
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        // String.valueOf gives the same text as the "" + id concatenation used by the other
        // lookups.
        requestParams.add("staffId", String.valueOf(staffId));
        return sendRequest(GET_DOTOR_INFORMATION, requestParams, responseHandler);
    }

}
