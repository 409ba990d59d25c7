/*
 * Builds and sends the HTTP requests for city and county lists, paged hospital lists,
 * expert-doctor departments and titles, paged expert doctors, donation years and donation history.
 * Every method follows the same steps: a Gson TypeToken for the response type, then a JSON handler
 * set to parse one object and built around the caller's callback. It then fills a RequestParams
 * set and calls the inherited postRequest or sendRequest on a path under ILifeConstants.PATH. Each
 * method returns the request handle that call produces.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorDetail;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorType;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationHistory;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationYear;
import cn.garnotra.ilife.android.health_general_card.pojo.GhcHospitalAddressList;
import cn.garnotra.ilife.android.health_general_card.pojo.GhcHospitalList;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class GhcHospitalService extends ProgressDialogService {

	/**
	 * Created by Guice injection; the Context is handed to ProgressDialogService.
	 */
	@Inject
	public GhcHospitalService(Context context) {
		super(context);
	}

	/**
	 * 根据传入的代码来实现对对应的市/区县地址获取。
	 * 
	 * @param code 地址代码。
	 * @param urlCode 非0时获取市列表，0时获取区县列表。
	 */
	public ILifeHttpRequestHandler getCityCode(String code, int urlCode, ILifeJsonResponseInterface<GhcHospitalAddressList> handler) {
		// 创建返回类型。
		Type mTypeToken = new TypeToken<GhcHospitalAddressList>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<GhcHospitalAddressList> responseHandler = new ILifeHttpJsonResponseHandler<GhcHospitalAddressList>(
				mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.add("code", code);// 传入的code值。
		ILifeHttpRequestHandler mRequestHandler = null;
		// Any non-zero urlCode asks for the city list and 0 for the county list of the given code;
		// both parse into GhcHospitalAddressList.
		if (urlCode != 0) {
			mRequestHandler = postRequest(ILifeConstants.PATH + "/yytmedicalinstitutions/findCityList.do", mRequestParams, responseHandler);
		} else {
			mRequestHandler = postRequest(ILifeConstants.PATH + "/yytmedicalinstitutions/findCountiesList.do", mRequestParams, responseHandler);
		}
		return mRequestHandler;
	}

	/**
	 * 根据传入的代码来实现医院列表的获取动作。
	 * 
	 * @param insName 医院名称。
	 * @param divCode 地址代码。
	 * @param start 分页的start使用。
	 */
	public ILifeHttpRequestHandler getHosptial(String insName, String divCode, String start, ILifeJsonResponseInterface<GhcHospitalList> handler) {
		// 创建返回类型。
		Type mTypeToken = new TypeToken<GhcHospitalList>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<GhcHospitalList> responseHandler = new ILifeHttpJsonResponseHandler<GhcHospitalList>(mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		// The length of divCode picks the parameter: 4 characters go as cityCode, 6 as divCode,
		// and any other length sends no area filter. A null divCode throws NullPointerException
		// here.
		if (divCode.length() == 4) {
			mRequestParams.add("cityCode", divCode); // 传入的市代码值。
		} else if (divCode.length() == 6) {
			mRequestParams.add("divCode", divCode);
		}
		mRequestParams.add("insName", insName); // 传入的医院名称。
		 
		// Paging uses the caller's start value with a fixed page size of 15, so the caller
		// advances start between pages.
		mRequestParams.add("paging.start", start);// 传入的当前页数。
		mRequestParams.add("paging.pageSize", "15");// 每页的数目。
		return postRequest(ILifeConstants.PATH + "/yytmedicalinstitutions/appList.do", mRequestParams, responseHandler);
	}

	/**
	 * 获取专家号等级分配表。
	 * @param urlCode 非0时获取科室列表，0时获取职称列表。
	 */
	public ILifeHttpRequestHandler getDoctorTitle(int urlCode,ILifeJsonResponseInterface<DoctorType> handler){
		// 创建返回类型。
		Type mTypeToken = new TypeToken<DoctorType>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<DoctorType> responseHandler = new ILifeHttpJsonResponseHandler<DoctorType>(mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		ILifeHttpRequestHandler mRequestHandler = null;
		// Both endpoints get an empty parameter set; non-zero urlCode requests the department list
		// and 0 the title list, both parsed as DoctorType.
		if (urlCode != 0) {
			mRequestHandler = postRequest(ILifeConstants.PATH + "/yytspecialdoctors/findDocumentList.do", mRequestParams, responseHandler);
		}else{
			mRequestHandler = postRequest(ILifeConstants.PATH + "/yytspecialdoctors/findDocTitleList.do", mRequestParams, responseHandler);
		}
		return mRequestHandler;
	}
	
	/**
	 * 获取专家医生列表。
	 * @param docName 医生姓名。
	 * @param docTitle 医生职称。
	 * @param department 科室。
	 * @param start 分页的start使用。
	 */
	public ILifeHttpRequestHandler getDoctorDetail(String docName,String docTitle,String department,
			String start,ILifeJsonResponseInterface<DoctorDetail> handler){
		// 创建返回类型。
		Type mTypeToken = new TypeToken<DoctorDetail>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<DoctorDetail> responseHandler = new ILifeHttpJsonResponseHandler<DoctorDetail>(mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.add("docName", docName);
		mRequestParams.add("docTitle", docTitle);
		mRequestParams.add("department", department);
		// Same fixed page size of 15 as the hospital search.
		mRequestParams.add("paging.start", start);
		mRequestParams.add("paging.pageSize", "15");
		return postRequest(ILifeConstants.PATH + "/yytspecialdoctors/appList.do", mRequestParams, responseHandler);
	}
	
	/**
	 * 获取献血年限。
	 */
	public ILifeHttpRequestHandler getHistoryYear(ILifeJsonResponseInterface<DonationYear> handler){
		// 创建返回类型。
		Type mTypeToken = new TypeToken<DonationYear>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<DonationYear> responseHandler = new ILifeHttpJsonResponseHandler<DonationYear>(mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		// This method and getDonationHistory go through sendRequest, while the other four use
		// postRequest.
		return sendRequest(ILifeConstants.PATH + "/bloodrecord/getYearList.do", mRequestParams, responseHandler);
	}
	
	/**
	 * 获取献血记录。
	 * @param idCard 身份证号。
	 * @param year 年份。
	 */
	public ILifeHttpRequestHandler getDonationHistory(String idCard,String year,ILifeJsonResponseInterface<DonationHistory> handler){
		// 创建返回类型。
		Type mTypeToken = new TypeToken<DonationHistory>() {
		}.getType();
		// 创建Http请求Response构造方法。
		ILifeHttpJsonResponseHandler<DonationHistory> responseHandler = new ILifeHttpJsonResponseHandler<DonationHistory>(mTypeToken, handler);
		// 设置请求对应的格式。
		responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
		// 设置请求的参数。
		RequestParams mRequestParams = new RequestParams();
		// Records are selected by identity card number and year, both passed through as the caller
		// gave them.
		mRequestParams.add("idCard", idCard);
		mRequestParams.add("year", year);
		return sendRequest(ILifeConstants.PATH + "/bloodrecord/getBloodRecordBy.do", mRequestParams, responseHandler);
	}
}
