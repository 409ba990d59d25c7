/*
 * Shows the introduction screen for one app type, given as the "type" intent extra, and lets a
 * logged-in user install the matching card applet over NFC or download the matching mobile APK.
 * The applet and app lists come from the intent or, if absent, from the server through
 * asynchronous callbacks. Pressing download for an applet sets waitNfc and shows a prompt; NFC
 * foreground dispatch, enabled in onResume, then delivers the tag to onNewIntent. A worker thread
 * checks the card's SE id and issues the applet through KonaN, and results return to the main
 * thread through Handler messages. A successful issue is reported to the server; if that report
 * fails, it is appended to a local file of unfinished operations.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer2Activity;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.applet.AppletService;
import cn.garnotra.ilife.android.life.applet.CardAppletList;
import cn.garnotra.ilife.android.life.applet.MobileAppService;
import cn.garnotra.ilife.android.life.card.CheckCard;
import cn.garnotra.ilife.android.life.card.InstallAppletService;
import cn.garnotra.ilife.android.life.card.MessageResult;
import cn.garnotra.ilife.android.life.model.CardApplication;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.MobileApp;
import cn.garnotra.ilife.android.life.model.MobileAppList;
import cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService;
import cn.garnotra.ilife.android.life.model.UnFinishedOperate;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.CheckAppInstalled;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.InstallAPK;
import cn.garnotra.ilife.android.tool.TextManager;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_typeintroduce)
public class TypeIntroduceActivity extends YMRoboActionBarActivity {

	/**
	 * Recreated on every onResume; used by checkAliveServer, processTag and issueCard.
	 */
	private KonaN konaN;

	/**
	 * Compared only against the strings "5" to "10"; initView calls equals on it, so the "type"
	 * extra must be present.
	 */
	private String type;
	
	@InjectView(R.id.main_bg)
	private RelativeLayout main_bg;
	
	@InjectView(R.id.download_btn)
	private Button download_btn;
	
	@InjectView(R.id.back_btn)
	private TextView back_btn;
	
	@InjectView(R.id.download_linear)
	private LinearLayout download_linear;
	
	@InjectView(R.id.download_text)
	private TextView download_text;
	
	/**
	 * Card wrapper built from the most recent tag in onNewIntent and read later by the worker
	 * thread in processTag and issueCard.
	 */
	private KonaCard mKonaCard;
	
	private NfcAdapter mNfcAdapter;

	/**
	 * Both lists are searched by app type; getCardApplet checks the uninstalled list first.
	 */
	private List<CardApplication> intalledCardApplication, unIntalledCardApplication;

	@Inject
	private InstallAppletService installAppletService;

	/**
	 * Set only when the NFC prompt is shown for an uninstalled applet and cleared by mHandler or
	 * mIssueCardHandler, so tags scanned at any other time are ignored.
	 */
	private boolean waitNfc = false;

	/**
	 * Message codes for mHandler (NOT_LOGIN_CARD, SOME_EXCEPTION) and downApkHandler
	 * (DOWNLOAD_APK_ERROR).
	 */
	public static final int NOT_LOGIN_CARD = 0;
	public static final int SOME_EXCEPTION = 1;
	public static final int DOWNLOAD_APK_ERROR = 2;

    private List<MobileApp> allMobileApp;

	/**
	 * Shared by downloadApk and its worker thread, which passes it to DownLoadManager along with
	 * the download.
	 */
	ProgressDialog apkDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three lists arrive as serializable extras; only a missing installed list triggers
		// loadApplets, which replaces all three.
		type = getIntent().getStringExtra("type");
		intalledCardApplication = (List<CardApplication>) getIntent().getSerializableExtra("installedCardApplet");
		unIntalledCardApplication = (List<CardApplication>) getIntent().getSerializableExtra("uninstalledCardApplet");
        allMobileApp = (List<MobileApp>) getIntent().getSerializableExtra("allMobileApp");
		if (intalledCardApplication == null) {
			loadApplets();
		}
        apkDialog = new ProgressDialog(this);
		initView();
		initNFCAdapter();
	}

	/**
	 * The tiles pass only the type: the current card's installed and available applets and the
	 * mobile apps are asked from the server instead.
	 */
	private void loadApplets() {
		// Fresh empty lists ensure the lookups never hit null; they stay empty until the callbacks
		// fill them, so a button press before the responses arrive finds no match.
		intalledCardApplication = new ArrayList<CardApplication>();
		unIntalledCardApplication = new ArrayList<CardApplication>();
		allMobileApp = new ArrayList<MobileApp>();
		ILifeCard card = ((MyApplication) getApplication()).getCurrentCard();
		// With no current card no request is made and every lookup returns nothing.
		if (card == null) {
			return;
		}
		AppletService appletService = new AppletService(this);
		// Three independent requests; each callback appends to its own list, so the order they
		// finish in does not matter.
		appletService.getInstalledApplet(CardApplication.APPTYPE_ALL, card.getSeID(), new AppletsInto(intalledCardApplication));
		appletService.getUnInstalledApplet(null, CardApplication.APPTYPE_ALL, card.getCardProductId(),
				card.getCardProfileId(), card.getSeID(), new AppletsInto(unIntalledCardApplication));
		new MobileAppService(this).getAppList(CardApplication.APPTYPE_ALL, new ILifeJsonResponseInterface<MobileAppList>() {
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] response, MobileAppList list) {
				allMobileApp.addAll(list.getAppList());
			}

			@Override
			public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
				Toast.makeText(TypeIntroduceActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Callback that appends every applet in a successful response to the list it was built with; a
	 * failure only shows a toast and leaves the list as it was.
	 */
	private class AppletsInto implements ILifeJsonResponseInterface<CardAppletList> {
		private final List<CardApplication> into;

		AppletsInto(List<CardApplication> into) {
			this.into = into;
		}

		@Override
		public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] response, CardAppletList list) {
			into.addAll(list.getApplets());
		}

		@Override
		public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
			Toast.makeText(TypeIntroduceActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initNFCAdapter() {
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
	}

	private void initView() {
		// For guests, types "5" and "6" open login at once; other types need two taps, first
		// switching the label from download to login, then opening login. Logged-in users get
		// applet install, APK download, or a not-supported toast.
		download_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isGuest()) {
					if (type.equals("6")||(type.equals("5"))) {
						Toast.makeText(TypeIntroduceActivity.this, "请先登录再下载!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(TypeIntroduceActivity.this,
								LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						// The label text acts as the state: first tap turns "立即下载" into "立即登录",
						// second tap opens LoginActivity.
						if (download_text.getText().equals("立即下载")) {
							Toast.makeText(TypeIntroduceActivity.this, "请先登录再下载!", Toast.LENGTH_SHORT).show();
							download_btn.setBackgroundResource(R.drawable.login);
							download_text.setText("立即登录");
						} else if (download_text.getText().equals("立即登录")) {
							Intent intent = new Intent(TypeIntroduceActivity.this,
									LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					}
				} else {
					// Types "7" to "10" are rejected before any lookup, even if a matching applet
					// or app exists.
					if (type.equals("7")||(type.equals("9"))||(type.equals("10"))|| (type.equals("8"))) {
						Toast.makeText(TypeIntroduceActivity.this, "暂不支持这个应用!", Toast.LENGTH_SHORT).show();
					} else if (getCardApplet(type) != null) {
						// If the applet is already installed the tap does nothing; otherwise the
						// NFC prompt is shown and the next tag is processed.
						if (!isUserInstalledCardApplet(type)) {
							waitNfc = true;
							showDialog(true);
						}
					} else if(getMobileApp(type) == null) {
						Toast.makeText(TypeIntroduceActivity.this, "暂不支持这个应用!", Toast.LENGTH_SHORT).show();
					} else {
						downloadApk(type);
					}	
				}
			}
		});
		
		// For types "5" and "6" the button block moves to bottom centre and the label is hidden,
		// which is why the guest branch for these types never reaches the label toggle.
		if(type.equals("5")) {
			main_bg.setBackgroundResource(R.drawable.yiyitong_troduction);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) download_linear.getLayoutParams();
			params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.bottomMargin =DensityUtil.dip2px(this, 100);
			ViewGroup.LayoutParams down_btn_params = download_btn.getLayoutParams();
			down_btn_params.width = DensityUtil.getScreenWidth(this)/2;
			// Height follows width at a fixed ratio; on a 1080-pixel-wide screen, width is 540 and
			// height is (int)(540 × 0.22794117) = 123.
			down_btn_params.height = (int)(down_btn_params.width*0.22794117f);
			download_btn.setBackgroundResource(R.drawable.download_test);
			download_text.setVisibility(View.GONE);
		}else if (type.equals("6")){
			main_bg.setBackgroundResource(R.drawable.xiangzhiyou_introduction);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) download_linear.getLayoutParams();
			params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.bottomMargin = DensityUtil.dip2px(this, 70);
			ViewGroup.LayoutParams down_btn_params = download_btn.getLayoutParams();
			down_btn_params.width = DensityUtil.getScreenWidth(this)/2;
			down_btn_params.height = (int)(down_btn_params.width*0.22794117f);
			download_btn.setBackgroundResource(R.drawable.download_test);
			download_text.setVisibility(View.GONE);
		} else if(type.equals("7")){
			main_bg.setBackgroundResource(R.drawable.jiaotong_troduction);
		} else if(type.equals("10")) {
			main_bg.setBackgroundResource(R.drawable.huika_troduction);
		} else if(type.equals("9")) {
			main_bg.setBackgroundResource(R.drawable.kongzhongchongzhi_troduction);
		} else if(type.equals("8")) {
			main_bg.setBackgroundResource(R.drawable.xinshenghuo_troduction);
		} 
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	/**
	 * Returns 2 when both a card applet (installed or not) and a mobile app match the type, 1 for
	 * applet only, 0 for app only, and -1 for neither.
	 */
	private int getAppType(String type) {
		boolean hasMobileApp = false;
		boolean hasCardApplet = false;
		int appType = -1;
		for(int i=0;i<allMobileApp.size();i++) {
			if(allMobileApp.get(i).getAppType()!=null&&allMobileApp.get(i).getAppType().equals(type)) {
				hasMobileApp = true;
				break;
			}
		}
		for(int i=0;i<intalledCardApplication.size();i++) {
			if(intalledCardApplication.get(i).getAppType()!=null&&intalledCardApplication.get(i).getAppType().equals(type)) {
				hasCardApplet = true;
				break;
			}
		}
		for(int i=0;i<unIntalledCardApplication.size();i++) {
			if(unIntalledCardApplication.get(i).getAppType()!=null&&unIntalledCardApplication.get(i).getAppType().equals(type)) {
				hasCardApplet = true;
				break;
			}
		}
		if(hasCardApplet && hasMobileApp) {
			appType = 2;
		} else if(hasCardApplet && !hasMobileApp) {
			appType = 1;
		} else if(!hasCardApplet && hasMobileApp) {
			appType = 0;
		}
		return appType;
	}
	
	/**
	 * Checks the first matching app that has a non-null package name; matches with a null package
	 * name are skipped, and false is returned if none qualifies.
	 */
	public boolean isUserInstalledMobileApp(String type) {
		boolean result = false;
		for(int i=0;i<allMobileApp.size();i++) {
			if(allMobileApp.get(i).getAppType()!=null&&allMobileApp.get(i).getAppType().equals(type)) {
				if(allMobileApp.get(i).getPackageName()!=null) {
					result = CheckAppInstalled.isAvilible(this, allMobileApp.get(i).getPackageName());
					break;
				}	
			}
		}
		return result;
	}
	
	/**
	 * True as soon as any installed applet has the given type.
	 */
	public boolean isUserInstalledCardApplet(String type) {
		 boolean result = false;
		 for(int i=0;i<intalledCardApplication.size();i++) {
			 if(intalledCardApplication.get(i).getAppType()!=null&&intalledCardApplication.get(i).getAppType().equals(type)) {
				 result = true;
				 break;
			 }
		 }
		 return result;
	}
	
	public MobileApp getMobileApp(String type) {
		MobileApp mobileApp = null;
		for(int i=0;i<allMobileApp.size();i++) {
			if(allMobileApp.get(i).getAppType()!=null&&allMobileApp.get(i).getAppType().equals(type)) {
				mobileApp = allMobileApp.get(i);
				break;
			}
		}
		return mobileApp;
	}

	/**
	 * The uninstalled list is searched before the installed one, so an entry of the type in both
	 * lists resolves to the uninstalled one.
	 */
	public CardApplication getCardApplet(String type) {
		for (int i = 0; i < unIntalledCardApplication.size(); i++) {
			if (unIntalledCardApplication.get(i).getAppType()!=null&&unIntalledCardApplication.get(i).getAppType().equals(type)) {
				return unIntalledCardApplication.get(i);
			}
		}
		for (int i = 0; i < intalledCardApplication.size(); i++) {
			if (intalledCardApplication.get(i).getAppType()!=null&&intalledCardApplication.get(i).getAppType().equals(type)) {
				return intalledCardApplication.get(i);
			}
		}
		return null;
	}

	/**
	 * Requires a current card; getCurrentCard is dereferenced without a check.
	 */
	private String getCurrentseID() {
		MyApplication myApplication = ((MyApplication) getApplication());
		return myApplication.getCurrentCard().getSeID();
	}

	public boolean isGuest() {
		MyApplication myApplication = ((MyApplication) getApplication());
		return myApplication.isGuest();
	}

	/**
	 * One prompt dialog at a time: both showDialog overloads dismiss the existing one before
	 * creating a replacement.
	 */
	private AlertDialog card_progressDialogFragment;

	/**
	 * Passing true shows the fixed prompt to hold the card against the phone; passing false only
	 * dismisses.
	 */
	public void showDialog(boolean show) {
		if (show) {
			if (card_progressDialogFragment != null) {
				card_progressDialogFragment.dismiss();
			}
			card_progressDialogFragment = LightProgressDialog
					.create(TypeIntroduceActivity.this,
							"请把慧生活卡片贴近手机背面，并保持!");
			card_progressDialogFragment.show();
		} else {
			if (card_progressDialogFragment != null) {
				card_progressDialogFragment.dismiss();
			}
		}
	}

	/**
	 * Replaces the current dialog with one showing the given message.
	 */
	public void showDialog(String message) {
		if (card_progressDialogFragment != null) {
			card_progressDialogFragment.dismiss();
		}
		card_progressDialogFragment = LightProgressDialog.create(
				TypeIntroduceActivity.this, message);
		card_progressDialogFragment.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mNfcAdapter != null) {
			// The PendingIntent targets this activity with SINGLE_TOP, so matching tags arrive in
			// onNewIntent instead of starting a new instance.
			mNfcAdapter.enableForegroundDispatch(this, PendingIntent
					.getActivity(this, 0, new Intent(this, getClass())
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
					DorletecConfig.IntentFilters, DorletecConfig.TechLists);
			// The server check runs on a new thread because it contacts the TSM proxy and must not
			// block the main thread.
			konaN = new KonaN(getApplicationContext(),
					DorletecConfig.PROXYBASEURL, "TSM01");
			konaN.setSSLEnable(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkAliveServer();
				}
			}).start();
		} else {
			Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Android requires foreground dispatch to be disabled before the activity leaves the
		// foreground, paired with the enable in onResume.
		if (mNfcAdapter != null) {
			mNfcAdapter.disableForegroundDispatch(this);
		}
	}

	/**
	 * Failures are not rethrown; the message, or a fixed text when a NullPointerException occurs,
	 * is recorded through addNfcException.
	 */
	public void checkAliveServer() {
		try {
			konaN.checkAliveServer();
		} catch (KonaNException e) {
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException(e.getMessage());
		} catch (NullPointerException e) {
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException("连接TSM失败");
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tags are handled only while waitNfc is set, that is, after the user pressed download for
		// an uninstalled applet.
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				&& waitNfc) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			try {
				mKonaCard = new KonaCard(tag);
				// Swaps the hold-card prompt for the card-detected message; if constructing
				// KonaCard throws, waitNfc stays set and the old prompt remains.
				if (card_progressDialogFragment != null) {
					showDialog("已经检测到卡片，请不要移动\n此过程大概需要30-60秒");
				}
				processTag();
			} catch (KonaNException e) {
				e.printStackTrace();
				((MyApplication) getApplication())
						.addNfcException(e.getMessage());
			}
		}
	}

	/**
	 * Runs the card checks off the main thread; every outcome ends in a message to mHandler or
	 * mIssueCardHandler, which dismiss the dialog and clear waitNfc.
	 */
	private void processTag() {
		System.out.println("--->:processTag");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SeDetail seDetail = konaN
							.getRegisteredCard(mKonaCard);
					// The applet is issued only when the scanned card's SE id passes CheckCard for
					// the logged-in account; otherwise NOT_LOGIN_CARD is reported.
					if (CheckCard.checkCardSEID(TypeIntroduceActivity.this,
							seDetail.getSeId())) {
						System.out.println("--->:issueCard");
						issueCard(getCardApplet(type).getTsmServiceId());
					} else {
						mHandler.sendEmptyMessage(NOT_LOGIN_CARD);
					}
				} catch (KonaNException e) {
					e.printStackTrace();
					((MyApplication) getApplication())
							.addNfcException(e.getMessage());
					Message message = mHandler.obtainMessage();
					message.what = SOME_EXCEPTION;
					message.obj = e.getMessage();
					mHandler.sendMessage(message);
				}

			}
		}).start();
	}

	/**
	 * Called on the processTag worker thread; the issue result is delivered to mIssueCardHandler,
	 * and a thrown KonaNException is reported through mHandler with its message.
	 */
	public void issueCard(String serviceID) {
		try {
			System.out.println("--->serviceID:" + serviceID);
			konaN.issueCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceID,
					"1.0.0", DorletecConfig.CUSTOMERID, mIssueCardHandler);
		} catch (KonaNException e) {
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException(e.getMessage());
			Message message = mHandler.obtainMessage();
			message.what = SOME_EXCEPTION;
			message.obj = e.getMessage();
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Created on the main thread during construction, so its toasts and dialog changes run there
	 * even when the message is sent from a worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showDialog(false);
			if (msg.what == NOT_LOGIN_CARD) {
				Toast.makeText(TypeIntroduceActivity.this, "这不是登录选择的卡片!",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SOME_EXCEPTION) {
				String information = (String) msg.obj;
				Toast.makeText(TypeIntroduceActivity.this, information,
						Toast.LENGTH_SHORT).show();
			}
			// Clearing waitNfc means another tag is ignored until the user presses download again.
			waitNfc = false;
		}

	};

	private Handler downApkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == DOWNLOAD_APK_ERROR) {
				Toast.makeText(TypeIntroduceActivity.this, "下载手机apk失败!", Toast.LENGTH_SHORT).show();
				apkDialog.dismiss();
			}
		}
	};

	/**
	 * Reads the issue result from arg1: 0 is success, and 1001, 1002 and any other value show
	 * failure toasts.
	 */
	private Handler mIssueCardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1001) {
				showDialog(false);
				Toast.makeText(TypeIntroduceActivity.this, "操作失败！请中途不要拿走卡片！",
						Toast.LENGTH_SHORT).show();
			} else if (msg.arg1 == 1002) {
				showDialog(false);
				Toast.makeText(TypeIntroduceActivity.this, "网络连接失败！",
						Toast.LENGTH_SHORT).show();
			} else if (msg.arg1 == 0) {
				// On success the prompt stays open while the server is notified; the server
				// callback dismisses it.
				download_btn.setVisibility(View.INVISIBLE);
				download_text.setVisibility(View.INVISIBLE);
				notifyILifeServerInstallApplet();
			} else {
				showDialog(false);
				System.out.println("---> issue card:" + msg.arg1);
				Toast.makeText(TypeIntroduceActivity.this, "操作失败！",
						Toast.LENGTH_SHORT).show();
			}
			// Cleared for every result, including success.
			waitNfc = false;
		}
	};

	/**
	 * Reports the installed applet (application id, card id, name, login id, SE id, user id) to
	 * the server, so a current user and current card must exist.
	 */
	private void notifyILifeServerInstallApplet() {
		System.out.println("---> appletID:"
				+ getCardApplet(type).getApplicationId());
		System.out.println("---> cardID:" + getCurrentCardID());
		final User currentUser = ((MyApplication) getApplication())
				.getCurrentUser();
		installAppletService.installApplet(
				"" + getCardApplet(type).getApplicationId(), ""
						+ getCurrentCardID(),
				getCardApplet(type).getApplicationName(),
				currentUser.getLoginId(), getCurrentseID(),
				currentUser.getUserId(),
				new ILifeJsonResponseInterface<MessageResult>() {

					@Override
					public void onILifeRequestSuccess(int statusCode,
							Header[] headers, byte[] response,
							MessageResult messageresult) {
						showDialog(false);
						Toast.makeText(TypeIntroduceActivity.this, "操作成功！",
								Toast.LENGTH_SHORT).show();
						// After success, type "6" moves on to ItHomeVer2Activity and closes this
						// screen; other types stay here with the button hidden.
						if (type.equals("6")) {
							Intent intent = new Intent(
									TypeIntroduceActivity.this,
									ItHomeVer2Activity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode,
							Header[] headers, byte[] errorResponse,
							Throwable e) {
						// On failure the same six fields are stored as an INSTALL record in the
						// file named by BackgroundSynchronizeDataService.FILENAME.
						showDialog(false);
						TextManager info_textManager2 = new TextManager(
								TypeIntroduceActivity.this, BackgroundSynchronizeDataService.FILENAME);
						// If the file exists, its stored list is read, extended and written back;
						// otherwise the file is created with a one-element list.
						if (info_textManager2.isExist()) {
							ArrayList<UnFinishedOperate> unFinishedOperateList2 = (ArrayList<UnFinishedOperate>) info_textManager2
									.ReadObject();
							UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
							unFinishedOperate.type = UnFinishedOperate.INSTALL;
							unFinishedOperate.cardAppId = ""
									+ getCardApplet(type).getApplicationId();
							unFinishedOperate.cardId = "" + getCurrentCardID();
							unFinishedOperate.appName = getCardApplet(type)
									.getApplicationName();
							unFinishedOperate.userName = currentUser
									.getLoginId();
							unFinishedOperate.seid = getCurrentseID();
							unFinishedOperate.userId = currentUser.getUserId();
							unFinishedOperateList2.add(unFinishedOperate);
							info_textManager2
									.WriteObject(unFinishedOperateList2);
						} else {
							// Builds the same record as the branch above; only the list it joins
							// differs.
							info_textManager2.create();
							UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
							unFinishedOperate.type = UnFinishedOperate.INSTALL;
							unFinishedOperate.cardAppId = ""
									+ getCardApplet(type).getApplicationId();
							unFinishedOperate.cardId = "" + getCurrentCardID();
							unFinishedOperate.appName = getCardApplet(type)
									.getApplicationName();
							unFinishedOperate.userName = currentUser
									.getLoginId();
							unFinishedOperate.seid = getCurrentseID();
							unFinishedOperate.userId = currentUser.getUserId();
							ArrayList<UnFinishedOperate> unFinishedOperateList2 = new ArrayList<UnFinishedOperate>();
							unFinishedOperateList2.add(unFinishedOperate);
							info_textManager2
									.WriteObject(unFinishedOperateList2);
						}
					}
				});

	}

	/**
	 * Like getCurrentseID, requires a current card.
	 */
	private int getCurrentCardID() {
		MyApplication myApplication = ((MyApplication) getApplication());
		return myApplication.getCurrentCard().getCardID();
	}
	
	/**
	 * 下载APK
	 */
	public void downloadApk(String type) {
		// Uses the applet's full download URL if an applet matches the type, otherwise the mobile
		// app's URL; from the download button only the mobile-app case reaches here.
		String downUrl = "";
		String packName = "";
		if (getCardApplet(type) != null) {
			downUrl = getCardApplet(type).getFullAPPDownURL();
		} else if (getMobileApp(type) != null) {
			downUrl = getMobileApp(type).getDownURL();
		}
		final String fdownUrl = downUrl;
		// packName is never assigned, so the saved file name is "d" + "" + ".apk" = "d.apk".
		final String fpackName = packName;
		apkDialog.setProgress(0);
		apkDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null file or any exception sends DOWNLOAD_APK_ERROR to downApkHandler,
					// which shows the toast and dismisses the progress dialog on the main thread.
					File file = DownLoadManager.getFileFromServer(fdownUrl, "d"+fpackName+".apk", apkDialog);
					if(file!=null) {
						apkDialog.dismiss();
						InstallAPK.installApk(file, TypeIntroduceActivity.this);
					} else {
						downApkHandler.sendEmptyMessage(DOWNLOAD_APK_ERROR);		
					}
				}catch(Exception e) {
					downApkHandler.sendEmptyMessage(DOWNLOAD_APK_ERROR);
				}
			}
		}).start();
	}
}
