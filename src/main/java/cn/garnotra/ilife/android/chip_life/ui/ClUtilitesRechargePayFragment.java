/*
 * Shows one utility account's balance and lets the user pay a recharge amount for it. initData
 * copies the fragment arguments into the reQureyParam map and requests the balance. The balance
 * reply adds contract, payment-day and param1 values to the same map. A tap on the query button
 * checks the amount and starts an Alipay payment through ILifeAliPayService; only its success
 * callback goes on to payToChannel, which sends the payment request. A successful payment reply
 * then uploads a success message for a logged-in user. The map is the state every step shares, so
 * a value it lacks when a step runs is read as null.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.payment.ILifeAliPayService;
import cn.garnotra.ilife.android.chip_life.payment.ILifePayListener;
import cn.garnotra.ilife.android.chip_life.pojo.ClBalanceData;
import cn.garnotra.ilife.android.chip_life.pojo.ClBalanceList;
import cn.garnotra.ilife.android.chip_life.pojo.ClPaymentList;
import cn.garnotra.ilife.android.chip_life.pojo.ClPaymentListItem;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.uhealth.MsgBean;

import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class ClUtilitesRechargePayFragment
		extends ClUtilitesRechargeBaseFragment {
	/**
	 * Log tag used when the payment request fails to connect.
	 */
	private String TAG = "ILIFE";
	/**
	 * Supplied by injection; both the balance request and the payment request go through this
	 * service.
	 */
	@Inject
	private ClRechargeService clRechargeService;
	private LinearLayout payLayout;
	/**
	 * Progress layout, made visible in initView and hidden once a balance reply with code 0 or a
	 * connection failure arrives.
	 */
	private LinearLayout pbLayout;
	private TextView tvAccount;
	private TextView tvCity;
	private TextView tvCompany;
	private TextView tvType;
	private TextView tvBalance;
	private TextView tvBalanceAmount;
	/**
	 * Amount typed by the user, read again on each tap of btQuery.
	 */
	private EditText etFee;
	private Button btQuery;
	private Dialog dialog;
	private List<ClBalanceData> balanceDatas;
	private ClBalanceList clBalance;

	/**
	 * Shared request state: filled from the fragment arguments in initData, then extended with the
	 * subject and the balance reply values, and given the typed fee on each valid tap;
	 * payToChannel and the payment reply read from it.
	 */
	private Map<String, String> reQureyParam = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Runs before initView, which looks up every widget in pageView.
		super.onCreateView(inflater, container, savedInstanceState);

		RequestParams rp = new RequestParams();

		// initView must come before initData, because initData writes text into the TextViews that
		// initView looks up.
		initView();
		initData();
		return pageView;
	}

	public void initView()
	{
		pbLayout = (LinearLayout) this.pageView.findViewById(R.id.cl_list_pb);
		pbLayout.setVisibility(View.VISIBLE);
		payLayout = (LinearLayout) this.pageView
				.findViewById(R.id.root_layout_pay);
		tvAccount = (TextView) this.pageView
				.findViewById(R.id.cl_recharge_account_tv);
		tvCity = (TextView) this.pageView.findViewById(R.id.cl_recharge_city);
		tvCompany = (TextView) this.pageView
				.findViewById(R.id.cl_recharge_company);
		tvType = (TextView) this.pageView.findViewById(R.id.cl_recharge_type);
		tvBalance = (TextView) this.pageView
				.findViewById(R.id.cl_recharge_balance);
		tvBalanceAmount = (TextView) this.pageView
				.findViewById(R.id.cl_balance_amount);
		etFee = (EditText) this.pageView.findViewById(R.id.cl_recharge_free);
		btQuery = (Button) this.pageView.findViewById(R.id.cl_recharge_qurey_bt);
		btQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The typed fee replaces the balance value that the balance reply stored under
				// fee, so payToChannel sends the amount the user entered. The subject is null when
				// the type argument matched none of the three codes.
				if (chickFree(etFee.getText().toString())) {
					reQureyParam.put("fee", etFee.getText().toString());
					payToJK(reQureyParam.get("subject"), reQureyParam.get("fee"));
				}
				else {
					// A rejected amount shows a hint that it must be a whole number of at least 1.
					Toast.makeText(activity, "请正确输入充值金额，最低为1元！", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
		});

	}

	/**
	 * Accepts only positive whole numbers with no leading zero and an optional leading plus: "+50"
	 * and "1" pass, while "0", "05", "1.5" and an empty string fail.
	 */
	public static boolean chickFree(String other)
	{
		boolean chick;
		// 正整数金额，可带前导加号
		String rgx = "^\\+?[1-9][0-9]*$";
		chick = isCorrect(rgx, other);
		return chick;
	}

	/**
	 * Compiles the pattern on every call and requires the whole string to match, not just part of
	 * it.
	 */
	private static boolean isCorrect(String rgx, String res)
	{
		Pattern p;
		boolean b = false;

		p = Pattern.compile(rgx);
		Matcher m = p.matcher(res);
		b = m.matches();

		return b;
	}

	private void initData()
	{
		// Every value comes from the fragment arguments that the hosting activity sets through
		// setArguments, so getArguments must be non-null here.
		reQureyParam.put("provname", getArguments().getString("provname"));
		reQureyParam.put("cityname", getArguments().getString("cityname"));
		reQureyParam.put("provid", getArguments().getString("provid"));
		reQureyParam.put("cityid", getArguments().getString("cityid"));
		reQureyParam.put("type", getArguments().getString("type"));
		reQureyParam.put("payUnitId", getArguments().getString("payUnitId"));
		reQureyParam.put("payUnitName", getArguments().getString("payUnitName"));
		reQureyParam.put("productId", getArguments().getString("productId"));
		reQureyParam.put("paymodeid", getArguments().getString("paymodeid"));
		reQureyParam.put("account", getArguments().getString("account"));
		reQureyParam.put("payUnitName", getArguments().getString("payUnitName"));

		tvCity.setText(getArguments().get("cityname") + "");
		tvCompany.setText(getArguments().get("payUnitName") + "");
		tvAccount.setText(getArguments().get("account") + "");
		// The type code picks the subject label: 001 water fee, 002 electricity fee, 003 gas fee.
		// Any other code leaves tvType unchanged and stores no subject. The type argument must be
		// present, since equals is called on it.
		if (getArguments().get("type").equals("001")) {
			tvType.setText("水费");
			reQureyParam.put("subject", "水费");
		}
		else if (getArguments().get("type").equals("002")) {
			tvType.setText("电费");
			reQureyParam.put("subject", "电费");
		}
		else if (getArguments().get("type").equals("003")) {
			tvType.setText("燃气费");
			reQureyParam.put("subject", "燃气费");
		}
		// The balance request sends the province and city names, while payToChannel later sends
		// their ids; paymodeid goes out here under the key payModeId.
		RequestParams p = new RequestParams();
		p.add("provname", reQureyParam.get("provname"));
		p.add("cityname", reQureyParam.get("cityname"));
		p.add("type", reQureyParam.get("type"));
		p.add("payUnitId", reQureyParam.get("payUnitId"));
		p.add("payUnitName", reQureyParam.get("payUnitName"));
		p.add("account", reQureyParam.get("account"));
		p.add("productId", reQureyParam.get("productId"));
		p.add("payModeId", reQureyParam.get("paymodeid"));
		getRechargeBalance(p);

	}

	/**
	 * Only the success callback continues to payToChannel, and it ignores the name and order
	 * number it is given; a failure leads to nothing further in this class.
	 */
	private void payToJK(String subject, String total_fee)
	{

		ILifeAliPayService aliPayService = new ILifeAliPayService(activity,
				new ILifePayListener() {

					@Override
					public void onSuccess(String name, String orderNumber)
					{
						payToChannel();
					}

					@Override
					public void onFail(String msg)
					{

					}
				});
		aliPayService.pay("JK", subject,
				total_fee, "", "002");

	}

	private void payToChannel()
	{
		// Several stored keys are sent under other names: productId as cardid and ContractNo as
		// contractid. ContractNo, paymentday and param1 exist only after a balance reply with code
		// 0.
		RequestParams p = new RequestParams();
		p.add("provid", reQureyParam.get("provid"));
		p.add("cityid", reQureyParam.get("cityid"));
		p.add("type", reQureyParam.get("type"));
		p.add("payUnitId", reQureyParam.get("payUnitId"));
		p.add("cardid", reQureyParam.get("productId"));
		p.add("account", reQureyParam.get("account"));
		p.add("paymodeid", reQureyParam.get("paymodeid"));
		p.add("contractid", reQureyParam.get("ContractNo"));
		p.add("paymentday", reQureyParam.get("paymentday"));
		p.add("fee", reQureyParam.get("fee"));
		p.add("param1", reQureyParam.get("param1"));
		// Without a logged-in user or user id, the fixed id 000000 is sent instead.
		if (MyApplication.getInstance().getCurrentUser() != null
				&& MyApplication.getInstance().getCurrentUser().getUserId() != null) {
			p.add("userId", MyApplication.getInstance().getCurrentUser()
					.getUserId());
		}
		else {
			p.add("userId", "000000");
		}

		getPayment(p);
	}

	/**
	 * 获取账户信息
	 * 
	 * @param p
	 */
	private void getRechargeBalance(RequestParams p)
	{

		clRechargeService.getBalance(p,
				new ILifeJsonResponseInterface<ClBalanceList<ClBalanceData>>() {

					@Override
					public void onILifeRequestSuccess(int statusCode,
							Header[] headers, byte[] responseBody,
							ClBalanceList<ClBalanceData> balanceList)
					{
						// A reply with code 0 fills the views from the first entry of NData, so
						// that list must hold at least one entry. getCode must be non-null, since
						// equals is called on it.
						if (balanceList.getCode().equals("0")) {
							tvBalance.setText(balanceList.getNData().get(0)
									.getBalance() + "");
							tvBalanceAmount
									.setText(balanceList.getNData().get(0)
											.getBalanceAmount());
							pbLayout.setVisibility(View.GONE);
							// These values are kept for payToChannel. fee starts as the balance,
							// but a valid tap replaces it with the typed amount before any
							// payment.
							reQureyParam.put("ContractNo", balanceList
									.getNData().get(0).getContractNo());
							reQureyParam.put("paymentday", balanceList
									.getNData().get(0).getPayMentDay());
							reQureyParam.put("param1", balanceList.getNData()
									.get(0).getParam1());
							reQureyParam.put("fee", balanceList.getNData()
									.get(0).getBalance() + "");
						}
						else {
							// On a non-zero code the message is shown, and the host activity goes
							// back to page 0 with an empty bundle; getActivity must return a
							// ClUtilitiesRechargeActivity.
							Toast.makeText(activity, balanceList.getMsg(),
									Toast.LENGTH_LONG).show();
							ClUtilitiesRechargeActivity mActivity = (ClUtilitiesRechargeActivity) getActivity();
							mActivity.setPageSelection(0, new Bundle());
						}
					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error)
					{
						// A connection failure disables btQuery, so no payment can start without
						// the account data.
						pbLayout.setVisibility(View.GONE);
						btQuery.setEnabled(false);
						Toast.makeText(activity, "获取账户信息失败", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 缴费
	 * 
	 * @param p
	 */
	private void getPayment(RequestParams p)
	{
		// The blocking dialog stays up until one of the two callbacks closes it.
		showDialog();
		clRechargeService.getPayment(p,
				new ILifeJsonResponseInterface<ClPaymentList<ClPaymentListItem>>() {

					@Override
					public void onILifeRequestSuccess(int statusCode,
							Header[] headers, byte[] responseBody,
							ClPaymentList<ClPaymentListItem> paymentList)
					{
						closeDialog();
						// Comparing from the constant side treats a null code as a failure instead
						// of calling equals on null.
						if (!"0".equals(paymentList.getCode())) {
							Toast.makeText(activity, paymentList.getMsg(),
									Toast.LENGTH_LONG).show();
						}
						else if (MyApplication.getInstance().getCurrentUser() != null) {

							MsgBean.NDataBean bean = new MsgBean.NDataBean();
							bean.setTitle("缴费成功");
							bean.setSuba("缴费类型");
							bean.setSubb("缴费单位");
							bean.setSubc("缴费时间");
							bean.setSubAcontent(reQureyParam.get("subject"));
							bean.setTypId("3");
							bean.setSubBcontent(reQureyParam.get("payUnitName"));
							// The time of the reply, as formatted by getYYYY_MM_DD.
							bean.setSubCcontent(getYYYY_MM_DD());
							bean.setAmount(reQureyParam.get("fee"));
							setMsgInfo(bean,
									MyApplication.getInstance()
											.getCurrentUser().getUserId());

						}

					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error)
					{
						Log.e(TAG, "statusCode:" + statusCode);
						closeDialog();
					}
				});
	}

	/**
	 * 上传缴费成功消息
	 * 
	 * @param bean
	 *            消息内容
	 * @param userId
	 *            用户id
	 */
	private void setMsgInfo(MsgBean.NDataBean bean, String userId)
	{
		// A new AsyncHttpClient is made for each upload. The second put of TypID replaces the
		// first with the same value, 3.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("TypID", bean.getTypId());
		params.put("SubA", bean.getSuba());
		params.put("SubB", bean.getSubb());
		params.put("SubC", bean.getSubc());
		params.put("SubAcontent", bean.getSubAcontent());
		params.put("SubBcontent", bean.getSubBcontent());
		params.put("SubCcontent", bean.getSubCcontent());
		params.put("Amount", bean.getAmount());
		params.put("Title", bean.getTitle());// 标题
		params.put("TypID", "3");
		String url = ILifeConstants.PATH + "/content/saveContent.do";
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable)
			{
				// A failed upload only shows its status code; the payment has already gone through
				// at this point.
				Toast.makeText(activity, "错误码:" + statusCode, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString)
			{
				try {
					Log.i("kentra", "setMsgInfo --> responseString : "
							+ responseString);
				}
				catch (Exception e) {
					Log.i("kentra",
							"setMsgInfo --> Exception : " + e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	public void showDialog()
	{
		// Dismissing any earlier dialog first keeps only one on screen, since the field holds just
		// the latest.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = LightProgressDialog.create(activity, "正在查询，请稍候...");
		// Neither an outside touch nor the back key can close it, so only closeDialog ends it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void closeDialog()
	{
		// Does nothing when no dialog has been shown yet.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected int clearData()
	{
		return 0;
	}

	/**
	 * Layout resource for this page, returned to the base class.
	 */
	@Override
	protected int getPageView()
	{
		return R.layout.fragment_cl_recharge_pay;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 当前时间格式化为字符串
	 * 
	 * @return
	 */
	protected String getYYYY_MM_DD()
	{
		// Despite the method name, the text holds a two-digit year, month, day, hour and minute,
		// each followed by its Chinese unit character, in the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yy年MM月dd日 HH时mm分");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
}
