/*
 * Issues the shebao queries and the binding request. Each method follows the same order: it builds
 * an ILifeHttpJsonResponseHandler bound to the reply class and the caller's listener, fills
 * RequestParams, and hands both to the inherited sendRequest with a path under
 * ILifeConstants.PATH. Unlike the login methods, none of them calls makeProgressEnable. The person
 * query takes an id number and user id, and gives the personNo that the four pNo queries can be
 * given.
 */
package cn.garnotra.ilife.android.life.shebao;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class ShebaoChaXunService extends ProgressDialogService {

	@Inject
	public ShebaoChaXunService(Context mContext) {
		super(mContext);
	}

	/**
	 * Sends idNo and userId to queryInformation.do, and parses the reply into one
	 * PersonInformation.
	 */
	public ILifeHttpRequestHandler chaShebaoPerson(String idno, String userId,
			ILifeJsonResponseInterface<PersonInformation> listener) {
		ILifeHttpJsonResponseHandler<PersonInformation> handler = new ILifeHttpJsonResponseHandler<PersonInformation>(
				PersonInformation.class, listener);
		RequestParams params = new RequestParams();
		params.add("idNo", idno);
		params.add("userId", userId);
		return sendRequest(ILifeConstants.PATH + "/mobileappums/queryInformation.do",
				params, handler);
	}

	/**
	 * Sends only pNo to queryMedicalInformation.do. The reply fills a YiliaoInformationList from
	 * its accountInformation array.
	 */
	public ILifeHttpRequestHandler chaShebaoYiliao(String pNo,
			ILifeJsonResponseInterface<YiliaoInformationList> listener) {
		ILifeHttpJsonResponseHandler<YiliaoInformationList> handler = new ILifeHttpJsonResponseHandler<YiliaoInformationList>(
				YiliaoInformationList.class, listener);
		RequestParams params = new RequestParams();
		params.add("pNo", pNo);
		return sendRequest(
				ILifeConstants.PATH + "/mobileappums/queryMedicalInformation.do",
				params, handler);
	}

	/**
	 * Same request shape as chaShebaoYiliao, but it goes to queryRetirementInformation.do and
	 * parses into YanglaoInformationList.
	 */
	public ILifeHttpRequestHandler chaShebaoYanglao(String pNo,
			ILifeJsonResponseInterface<YanglaoInformationList> listener) {
		ILifeHttpJsonResponseHandler<YanglaoInformationList> handler = new ILifeHttpJsonResponseHandler<YanglaoInformationList>(
				YanglaoInformationList.class, listener);
		RequestParams params = new RequestParams();
		params.add("pNo", pNo);
		return sendRequest(
				ILifeConstants.PATH + "/mobileappums/queryRetirementInformation.do",
				params, handler);
	}

	/**
	 * Posts pNo to paymentMedicalRecord.do; the reply's medicalRecord array fills a
	 * YiliaoRecordList.
	 */
	public ILifeHttpRequestHandler chaShebaoYiliaoPay(String pNo,
			ILifeJsonResponseInterface<YiliaoRecordList> listener) {
		ILifeHttpJsonResponseHandler<YiliaoRecordList> handler = new ILifeHttpJsonResponseHandler<YiliaoRecordList>(
				YiliaoRecordList.class, listener);
		RequestParams params = new RequestParams();
		params.add("pNo", pNo);
		return sendRequest(
				ILifeConstants.PATH + "/mobileappums/paymentMedicalRecord.do",
				params, handler);
	}

	/**
	 * Posts pNo to paymentRetirementRecord.do; the reply's retirementRecord array fills a
	 * YanglaoRecordList.
	 */
	public ILifeHttpRequestHandler chaShebaoYanglaoPay(String pNo,
			ILifeJsonResponseInterface<YanglaoRecordList> listener) {
		ILifeHttpJsonResponseHandler<YanglaoRecordList> handler = new ILifeHttpJsonResponseHandler<YanglaoRecordList>(
				YanglaoRecordList.class, listener);
		RequestParams params = new RequestParams();
		params.add("pNo", pNo);
		return sendRequest(
				ILifeConstants.PATH + "/mobileappums/paymentRetirementRecord.do",
				params, handler);
	}

	/**
	 * Posts a bank account number and user id to binding.do, and parses the reply into BindResult.
	 */
	public ILifeHttpRequestHandler bind(String bankAccountNo, String userId,
			ILifeJsonResponseInterface<BindResult> listener) {
		ILifeHttpJsonResponseHandler<BindResult> handler = new ILifeHttpJsonResponseHandler<BindResult>(
				BindResult.class, listener);
		RequestParams params = new RequestParams();
		params.add("bankAccountNo", bankAccountNo);
		params.add("userId", userId);
		return sendRequest(ILifeConstants.PATH + "/mobileappums/binding.do",
				params, handler);
	}
}
