/*
 * Shows the signed-in user's account page: name, card number, app version and U币 balance, with
 * rows that open other screens. initView(View, Bundle) binds the views once, and each onResume
 * sends two POST requests: one for the newest app version and one for the balance. The version
 * reply decides what tapping the version row does: nothing, or a confirm dialog that downloads the
 * APK in an AsyncTask and hands the file to InstallAPK. Every method reads mActivity and the
 * current user and card from MyApplication, and onClick sends taps on the rows to their
 * activities.
 */
package cn.garnotra.ilife.android.uhealth;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.health_general_card.ui.GhcFindRegUserVer1Activity;
import cn.garnotra.ilife.android.life.appupdate.ApkInformation;
import cn.garnotra.ilife.android.life.appupdate.UpdateInformation;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity;
import cn.garnotra.ilife.android.life.ui.sample.UpdateUserActivity;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.InstallAPK;
import cn.garnotra.ilife.android.tool.PhoneTool;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.math.BigDecimal;

import org.apache.http.Header;

/**
 * 我的UHealth主界面的Fragment
 * 
 */

public class UHealthMeFragment extends UHealthBaseFragment {
	/** 版本号 */
	private TextView version_num;
	/** 我的U币 */
	private TextView myubi_num;
	/**
	 * Holds the user's name, or a placeholder when none is set; written only by setName.
	 */
	private TextView name;
	/** 退出按钮 */
	private Button exit_btn;
	/** 系统消息RelativeLayout */
	private RelativeLayout system_message_linear;
	/** 版本RelativeLayout */
	private RelativeLayout version_linear;
	/** 异常查看、用户信息、开通RelativeLayout */
	private RelativeLayout exception_look, user_information_linear,
			kaitong_linear;
	/** 卡号 */
	private TextView cover_card;
	/** 版本说明 */
	private TextView version_des;
	/** 更新弹出框 */
	private AlertDialog alertDialog;
	/** 返回 */
	private ImageView ivBack;
	
	/**
	 * Finds every view in the inflated layout, then makes this fragment the click handler for six
	 * of them. version_linear gets no listener here; only loadNewVersion gives it one, after a
	 * successful reply.
	 */
	@Override
	protected void initView(View root, Bundle savedInstanceState) {
		
		exit_btn = (Button) root.findViewById(R.id.exit_btn);
		system_message_linear = (RelativeLayout) root
				.findViewById(R.id.system_message_linear);
		version_linear = (RelativeLayout) root
				.findViewById(R.id.version_linear);
		exception_look = (RelativeLayout) root
				.findViewById(R.id.exception_look_linear);
		user_information_linear = (RelativeLayout) root
				.findViewById(R.id.user_information_linear);
		kaitong_linear = (RelativeLayout) root.findViewById(R.id.kaitong_linear);
		version_num = (TextView) root.findViewById(R.id.version_num);
		version_des = (TextView) root.findViewById(R.id.version_des);
		myubi_num = (TextView) root.findViewById(R.id.myubi_num);
		name = (TextView) root.findViewById(R.id.name);
		cover_card = (TextView) root.findViewById(R.id.cover_card);
		ivBack = (ImageView) root.findViewById(R.id.uhealth_iv_city_back);
		
		ivBack.setOnClickListener(this);
		exit_btn.setOnClickListener(this);
		system_message_linear.setOnClickListener(this);
		kaitong_linear.setOnClickListener(this);
		user_information_linear.setOnClickListener(this);
		exception_look.setOnClickListener(this);
		// Must run after the lookups above, because it writes into the views they assign.
		initView();
	}

	private void setName() {
		User user = ((MyApplication) mActivity.getApplication())
				.getCurrentUser();
		// A null user, a null name and an empty name all fall through to the placeholder text.
		if (user != null && user.getName() != null && user.getName().length() > 0) {
			name.setText(user.getName());
		} else {
			name.setText("用户名:未设置");
		}
	}

	/**
	 * Fills in what needs no network call; the balance and the version status are filled in later
	 * by the requests started in onResume.
	 */
	private void initView() {
		setName();
		ILifeCard card = ((MyApplication) mActivity.getApplication())
				.getCurrentCard();
		version_num.setText("v" + PhoneTool.getVersion(mActivity));
		// Stays hidden until loadNewVersion gets a usable reply; after a failed request it stays
		// hidden.
		version_des.setVisibility(View.GONE);
		if (card != null) {
			cover_card.setText("卡号:"
					+ ((MyApplication) mActivity.getApplication())
							.getCurrentCard().getCardNum());

		} else {
			// Without a card, both the card number and the exception-log row are hidden, so
			// NFCExceptionActivity can only be opened while a card is set.
			cover_card.setVisibility(View.GONE);
			exception_look.setVisibility(View.GONE);
		}
	}

	//获得最新版本
	private void loadNewVersion() {
		// Sends the app's package name as packageKey; the JSON reply is parsed into
		// UpdateInformation.
		AsyncHttpClient AsyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("packageKey", mActivity.getPackageName());
		AsyncHttpClient.post(
				ILifeConstants.PATH + "/mobileappversion/getTheNewAppVersion.do",
				params, new TextHttpResponseHandler() {

					// On failure nothing changes: version_des keeps its current state and
					// version_linear keeps whatever listener it had.
					@Override
					public void onFailure(int i, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onSuccess(int i, Header[] headers,
							String responseString) {

						try {
							Log.i(TAG, "responseString : " + responseString);
							Gson gson = new Gson();
							UpdateInformation updateInformation = gson.fromJson(
									responseString, UpdateInformation.class);
							// The reply only counts when messageStatus is "1" and apkInformation
							// is present. An empty body makes fromJson return null, and a missing
							// status throws here; both go to the catch, which shows the busy
							// toast.
							if (updateInformation.getMessageStatus().equals(
									"1")
									&& updateInformation.getApkInformation() != null) {
								// 当前获取的版本信息，是我们远程服务器最新版本信息
								final ApkInformation apkInformation = updateInformation
										.getApkInformation();
								// Plain string equality: server "1.2.0" against local "1.2.0"
								// means up to date. Any other string, such as "1.2.1" or "1.1.9",
								// goes to the new-version branch.
								if (apkInformation.getVersion().equals(
										PhoneTool.getVersion(mActivity))) {

									version_des.setText("已经是最新版本");
									version_des.setVisibility(View.VISIBLE);
									// A do-nothing listener replaces a download listener that an
									// earlier resume may have set.
									version_linear
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													return;
												}
											});
								} else {
									version_des.setText("发现新版本");
									version_des.setVisibility(View.VISIBLE);
									version_linear
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Captures the final apkInformation, so a tap uses
													// the URL from the reply that set this listener.
													showDialog(apkInformation
															.getFullDownUrl());
												}
											});
								}
							}
						} catch (Exception e) {

							Toast.makeText(mActivity, "系统繁忙，请稍后重试",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});
	}

	//查询我的U币
	private void loadU() {
		// Looks up the balance for the current user; the JSON reply is parsed into
		// IntegrateAccount.
		AsyncHttpClient AsyncHttpClient = new AsyncHttpClient();
		String userId = null;
		if(MyApplication.getInstance().getCurrentUser()!=null){
		    userId = MyApplication.getInstance().getCurrentUser().getUserId();
		}
		// With no user, or an empty userId, no request is sent and myubi_num keeps its previous
		// text.
		if (userId != null && !userId.isEmpty()) {
			RequestParams params = new RequestParams();
			params.add("userId", userId);

			AsyncHttpClient
					.post(ILifeConstants.PATH + "/mzt/queryUKAccount.do",
							params, new TextHttpResponseHandler() {

								@Override
								public void onFailure(int i, Header[] headers,
										String responseString, Throwable throwable) {
									// Shows the HTTP status code that the client passes to the
									// failure callback.
									Toast.makeText(mActivity, "错误码:" + i,
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(int i, Header[] headers,
										String responseString) {

									try {
										Log.i(TAG, "responseString : " + responseString);
										Gson gson = new Gson();
										IntegrateAccount integrateAccount = gson.fromJson(
												responseString, IntegrateAccount.class);

										if(integrateAccount!=null)
										{
											BigDecimal money = integrateAccount.getuMoney();
											if(money!=null){
												// BigDecimal's string form keeps the scale: a uMoney
												// of 12.50 shows as "12.50". A null amount and a
												// null account both show "0".
												myubi_num.setText(String.valueOf(money));
											}else{
												myubi_num.setText("0");
											}
										}else{
											System.out.println("--->:integrateAccount == null");
											myubi_num.setText("0");
										}
									} catch (Exception e) {

										Toast.makeText(mActivity, "系统繁忙，请稍后重试",
												Toast.LENGTH_SHORT).show();
										e.printStackTrace();
									}
								}
							});
		}
	}

	//显示更新对话框
	private void showDialog(final String url) {
		System.out.println("--->:downurl:" + url);
		// Builds and shows a new confirm dialog on each call and keeps it in alertDialog,
		// replacing the reference to any earlier one.
		alertDialog = new AlertDialog.Builder(mActivity)
				.setTitle("有新版本可下载").setMessage("确定更新吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The progress dialog is created on the UI thread before the task starts,
						// and doInBackground passes it to DownLoadManager with the target file
						// name "ilife.apk".
						final ProgressDialog progressDialog = new ProgressDialog(
								mActivity);
						progressDialog.setTitle("正在下载");
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.show();
						new AsyncTask<String, Void, File>() {
							@Override
							protected void onPreExecute() {
								super.onPreExecute();

							}

							protected void onPostExecute(File result) {
								super.onPostExecute(result);
								progressDialog.dismiss();
								// A null file means the download threw: close the progress bar,
								// show the busy toast and skip the install.
								if (result == null) {
									Toast.makeText(mActivity, "系统繁忙，请稍后重试",
											Toast.LENGTH_SHORT).show();
									return;
								}
								InstallAPK.installApk(result, mActivity);

							}

							@Override
							protected File doInBackground(String... params) {
								File file = null;
								try {
									file = DownLoadManager.getFileFromServer(
											url, "ilife.apk", progressDialog);
								} catch (Exception e) {
									e.printStackTrace();
									// Any download exception leaves file null, so onPostExecute
									// takes the error path.
									progressDialog.dismiss();
								}
								return file;
							}
						}.execute();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Empty, so "取消" just closes the dialog and nothing is downloaded.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		alertDialog.show();
	}

	@Override
	public void onResume() {
		// Both requests run again on every resume, so coming back from another screen refreshes
		// the balance and the version status.
		super.onResume();
		loadNewVersion();
		loadU();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_uhealth_me;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exception_look_linear:
			Intent i_exception_look = new Intent(mActivity,
					NFCExceptionActivity.class);
			startActivity(i_exception_look);
			break;
		case R.id.exit_btn:
			Intent i_exit = new Intent(mActivity, LoginActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP plus finish() closes the host activity as the login screen
			// opens.
			i_exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i_exit);
			mActivity.finish();
			break;
		case R.id.system_message_linear:
			Intent i_system_message_linear = new Intent(mActivity,
					MessageCenterActivity.class);
			startActivity(i_system_message_linear);
			break;
		case R.id.user_information_linear:
			Intent i_user_information_linear = new Intent(mActivity,
					UpdateUserActivity.class);
			startActivity(i_user_information_linear);
			break;
		case R.id.kaitong_linear:
			Intent i_kaitong_linear = new Intent(mActivity,
					GhcFindRegUserVer1Activity.class);
			startActivity(i_kaitong_linear);
			break;
		case R.id.uhealth_iv_city_back:		
			((UHealthHomeActivity) mActivity).setSelectPage(0, "HOME");		
			break;	
		default:
			break;
		}
	}
}
