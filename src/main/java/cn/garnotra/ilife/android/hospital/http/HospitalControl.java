/*
 * Wraps a set of hospital and payment server endpoints behind one shared service object. Each
 * public request method follows the same steps. It builds an ILifeHttpJsonResponseHandler that is
 * bound to the expected AppClassGeneric payload type and the caller's listener, and selects the
 * object parse mode. It then fills RequestParams, appends an endpoint path to ILifeConstants.PATH,
 * and passes everything to the inherited sendRequest or postRequest. None of these methods returns
 * data: results reach the caller only through the listener carried by the handler. Callers
 * normally share one instance obtained from getInstance.
 */
package cn.garnotra.ilife.android.hospital.http;

import android.content.Context;
import android.widget.Toast;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler.JsonType;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.ILifeService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.hospital.model.My3OutpatientCost;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItems;
import cn.garnotra.ilife.android.hospital.model.My3Report;
import cn.garnotra.ilife.android.hospital.model.My3ReportInfo;
import cn.garnotra.ilife.android.hospital.model.PayResult;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.hospital.utils.StrUtils;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 
 * HospitalControl is regional hospital interactive port
 * 
 */
public class HospitalControl extends ILifeService implements ILifeConstants {

	/**
	 * Set once by getInstance and never cleared, so it keeps the Context from the first call for
	 * the life of the process.
	 */
	static HospitalControl instance;

	/**
	 * The constructor is public, so code that calls it directly gets a separate object, not the
	 * shared instance.
	 */
	public HospitalControl(Context ctx) {
		super(ctx);
	}

	/**
	 * The method is synchronized so that two threads cannot both see null and create two
	 * instances. The ctx argument is used only on the first call; later calls return the existing
	 * object and ignore it.
	 */
	public synchronized static HospitalControl getInstance(Context ctx) {
		if (instance == null) {
			instance = new HospitalControl(ctx);
		}
		return instance;
	}

	/**
	 * 
	 * Obtain patient prescription interface
	 * */
	public void getRecipeList(
			String TMH,
			ILifeJsonResponseInterface<AppClassGeneric<My3PaymentItems>> callbackListener) {
		// The anonymous TypeToken subclass keeps the full generic type
		// AppClassGeneric<My3PaymentItems> at runtime despite erasure, so the handler can parse
		// into that element type.
		ILifeHttpJsonResponseHandler<AppClassGeneric<My3PaymentItems>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3PaymentItems>>(
				new TypeToken<AppClassGeneric<My3PaymentItems>>() {
				}.getType(), callbackListener);
		// Every method in this class selects OBJECT_TYPE before sending.
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		RequestParams requestParams = new RequestParams();
		// The TMH argument goes to the server under the key PatientID.
		requestParams.add("PatientID", TMH);

		String requestUrl = ILifeConstants.PATH + "/my3manage/getRecipeList.do";
		sendRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * pay recipe
	 * */
	public void payBillTrade(
			My3PaymentItems item,
			String autoTranNo,
			String costType,
			ILifeJsonResponseInterface<AppClassGeneric<My3PaymentItems>> callbackListener) {
		ILifeHttpJsonResponseHandler<AppClassGeneric<My3PaymentItems>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3PaymentItems>>(
				new TypeToken<AppClassGeneric<My3PaymentItems>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		RequestParams requestParams = new RequestParams();
		// The patient ID comes from MyProvder's stored user info, not from a parameter, so a user
		// must already be stored there before this is called.
		requestParams.add("PatientID", MyProvder.getInstance().getUserInfo()
				.getTmh());
		requestParams.add("RecipeID", item.getRecipeID());
		requestParams.add("Amt", item.getRecipeAmount());
		// PayTag is a fixed value sent on every call; only the amount, recipe, transaction number
		// and cost type vary.
		requestParams.add("PayTag", "4");
		requestParams.add("AutoTranNo", autoTranNo);
		requestParams.add("CostType", costType);

		String requestUrl = ILifeConstants.PATH + "/my3manage/payBillTrade.do";
		// Payments are sent through postRequest, whereas the prescription list above goes through
		// sendRequest.
		postRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * Query the prescription list by card number
	 * */
	public void queryRecipeList(
			String cardNoID,
			ILifeJsonResponseInterface<AppClassGeneric<My3OutpatientCost>> callbackListener) {

		ILifeHttpJsonResponseHandler<AppClassGeneric<My3OutpatientCost>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3OutpatientCost>>(
				new TypeToken<AppClassGeneric<My3OutpatientCost>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		RequestParams requestParams = new RequestParams();
		// The clinic card number is sent as CardNo; the response is parsed into My3OutpatientCost,
		// not My3PaymentItems.
		requestParams.add("CardNo", cardNoID);

		String requestUrl = ILifeConstants.PATH + "/my3manage/queryRecipeList.do";
		sendRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * Get a list of patient reports interface
	 * */
	public void getReportList(
			String pid,
			String type,
			ILifeJsonResponseInterface<AppClassGeneric<My3Report>> callbackListener) {
		ILifeHttpJsonResponseHandler<AppClassGeneric<My3Report>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3Report>>(
				new TypeToken<AppClassGeneric<My3Report>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		RequestParams requestParams = new RequestParams();
		requestParams.add("PCode", pid);
		requestParams.add("PhoneNo", "");
		// The date range runs from a fixed start date to the current time given by StrUtils, so
		// each call asks for every report in that range. Only ReportType and PCode vary between
		// calls.
		requestParams.add("StartDate", "2000-1-1");
		requestParams.add("EndDate", StrUtils.getInstance().getNowTime());
		requestParams.add("ReportType", type);

		String requestUrl = ILifeConstants.PATH + "/my3manage/getReportList.do";
		sendRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * Get the details of a report interface
	 * */
	public void getReportInfo(
			My3Report report,
			ILifeJsonResponseInterface<AppClassGeneric<My3ReportInfo>> callbackListener) {
		// If report is null, nothing is sent and the listener is never called, so a caller that
		// waits on the callback gets no response at all.
		if (report != null) {
			ILifeHttpJsonResponseHandler<AppClassGeneric<My3ReportInfo>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3ReportInfo>>(
					new TypeToken<AppClassGeneric<My3ReportInfo>>() {
					}.getType(), callbackListener);
			responseHandler.setParseType(JsonType.OBJECT_TYPE);
			RequestParams requestParams = new RequestParams();
			// Both the ID and the type come from a My3Report, typically one taken from a
			// getReportList result.
			requestParams.add("ReportID", report.getReportID());
			requestParams.add("ReportType", report.getReportType());

			String requestUrl = ILifeConstants.PATH + "/my3manage/getReportInfo.do";
			sendRequest(requestUrl, requestParams, responseHandler);
		}

	}

	/**
	 * 
	 * test the format of ID
	 * */
	public boolean verForm(String id) {
		// Accepts exactly 15 digits, or 17 digits followed by a digit or X/x. For example, 17
		// digits plus 'x' (18 characters) passes, while 16 digits fails both alternatives.
		String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
		// String.matches requires the whole string to match, and a null id throws
		// NullPointerException.
		return id.matches(regex);
	}

	/**
	 * 
	 * register patient information
	 * */
	public void registerPatient(
			My3PatientUser user,
			ILifeJsonResponseInterface<AppClassGeneric<My3PatientUser>> callbackListener) {
		// An invalid ID shows a short toast and returns without any request or listener call.
		// Because Toast.makeText needs a thread with a Looper, this method should run on the main
		// thread.
		if (!verForm(user.getiDCard())) {
			Toast.makeText(getServiceContext(), "身份证格式不正确", Toast.LENGTH_SHORT)
					.show();
		} else {
			ILifeHttpJsonResponseHandler<AppClassGeneric<My3PatientUser>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<My3PatientUser>>(
					new TypeToken<AppClassGeneric<My3PatientUser>>() {
					}.getType(), callbackListener);
			responseHandler.setParseType(JsonType.OBJECT_TYPE);
			RequestParams requestParams = new RequestParams();
			requestParams.add("Name", user.getName());
			requestParams.add("IDCard", user.getiDCard());
			requestParams.add("PhoneNum", user.getMobPhoneNum());

			String requestUrl = ILifeConstants.PATH + "/my3manage/registerPatient.do";
			// Name, ID number and phone number are read from the user object and posted. Fields
			// other than the ID number are not checked here.
			postRequest(requestUrl, requestParams, responseHandler);
		}
	}

	/**
	 * 
	 * Inquiry county clinic card information
	 * */
	public void queryClinicCard(
			String name,
			String idCardId,
			String clinicCardId,
			ILifeJsonResponseInterface<AppClassGeneric<String>> callbackListener) {

		// This handler receives the raw AppClassGeneric.class instead of a TypeToken, unlike the
		// other methods, so the String type argument is not passed on to parsing.
		ILifeHttpJsonResponseHandler<AppClassGeneric<String>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<String>>(
				AppClassGeneric.class, callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		RequestParams requestParams = new RequestParams();
		requestParams.add("IDCardID", idCardId);
		requestParams.add("Name", name);
		requestParams.add("CardNo", clinicCardId);

		String requestUrl = ILifeConstants.PATH + "/my3manage/queryClinicCard.do";
		// The three identifiers are posted under the keys IDCardID, Name and CardNo.
		postRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * obtain the payment signature interface
	 * */
	public void getPaySign(
			String merchantCode,
			String subject,
			String total_fee,
			ILifeJsonResponseInterface<AppClassGeneric<LocalArea>> callbackListener) {
		ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>>(
				new TypeToken<AppClassGeneric<LocalArea>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);

		RequestParams requestParams = new RequestParams();
		requestParams.add("merchantCode", merchantCode);
		requestParams.add("subject", subject);
		requestParams.add("total_fee", total_fee);

		// This endpoint is under /alipay rather than /my3manage, and the fee is passed through as
		// the caller's string without any formatting here.
		String requestUrl = ILifeConstants.PATH + "/alipay/alipayGetSign.do";
		postRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * check the payment status
	 * */
	public void isPaySuccess(
			String out_trade_no,
			ILifeJsonResponseInterface<AppClassGeneric<LocalArea>> callbackListener) {
		ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<LocalArea>>(
				new TypeToken<AppClassGeneric<LocalArea>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);

		RequestParams requestParams = new RequestParams();
		// The trade number is sent unchanged; the same out_trade_no used when signing is what
		// identifies the payment here.
		requestParams.add("out_trade_no", out_trade_no);

		String requestUrl = ILifeConstants.PATH + "/alipay/alipayIsPay.do";

		postRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * refund of payment
	 * */
	public void aliPayOnFund(
			String merchantCode,
			String merchantNum,
			String payId,
			String money,
			String reason,
			ILifeJsonResponseInterface<AppClassGeneric<PayResult>> callbackListener) {
		ILifeHttpJsonResponseHandler<AppClassGeneric<PayResult>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<PayResult>>(
				new TypeToken<AppClassGeneric<PayResult>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);

		RequestParams requestParams = new RequestParams();
		requestParams.add("merchantCode", merchantCode);
		requestParams.add("merchantNum", merchantNum);
		requestParams.add("payId", payId);
		requestParams.add("money", money);
		requestParams.add("reason", reason);

		String requestUrl = ILifeConstants.PATH + "/alipay/alipayRefund.do";
		// All five refund values are posted as given, with no validation of the amount or the
		// reason.
		postRequest(requestUrl, requestParams, responseHandler);
	}

	/**
	 * 
	 * get the current date of server
	 * */
	public void getCurrentDate(
			ILifeJsonResponseInterface<AppClassGeneric<String>> callbackListener) {

		ILifeHttpJsonResponseHandler<AppClassGeneric<String>> responseHandler = new ILifeHttpJsonResponseHandler<AppClassGeneric<String>>(
				new TypeToken<AppClassGeneric<String>>() {
				}.getType(), callbackListener);
		responseHandler.setParseType(JsonType.OBJECT_TYPE);
		// This endpoint takes no input, so an empty RequestParams is posted.
		RequestParams requestParams = new RequestParams();

		String requestUrl = ILifeConstants.PATH + "/my3manage/getCurrentDate.do";
		postRequest(requestUrl, requestParams, responseHandler);
	}
}
