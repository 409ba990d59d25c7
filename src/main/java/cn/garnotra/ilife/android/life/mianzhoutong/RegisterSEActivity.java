/*
 * Test screen that registers an NFC card's secure element through the KonaN library. While the
 * activity is in the foreground, NFC foreground dispatch sends tech-discovered intents back to
 * this single-top instance. onNewIntent wraps the tag in a KonaCard and starts registration on a
 * worker thread. Results and error messages come back to the UI through mHandler and are shown in
 * the log TextView. onResume creates a new KonaN on each resume and checks on a background thread
 * that its server can be reached.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;

import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * DorleTec SDK集成测试类
 * 
 *
 */
@ContentView(R.layout.activity_register_se)
public class RegisterSEActivity extends RoboActivity {

	@InjectView(R.id.log)
	private TextView log;

	private NfcAdapter mNfcAdapter;
	private KonaN konaN;
	private KonaCard mKonaCard;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * main thread and can touch log.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 9999 marks a failure raised in processTag; its obj holds the exception message
			// as the whole text.
			if (msg.what == 9999) {
				log.setText((String) msg.obj);
			} else {
				// Any other message is logged as registration output: whether arg1 is zero, the
				// raw arg1, and obj cast to String.
				System.out.println("---> registerSE :" + (msg.arg1 == 0));
				System.out.println("---> arg1 :" + msg.arg1);
				System.out.println("---> message:" + (String) msg.obj);
				StringBuilder sb = new StringBuilder();
				sb.append("---> registerSE :" + (msg.arg1 == 0) + "\n");
				sb.append("---> arg1 :" + msg.arg1 + "\n");
				sb.append("---> message:" + (String) msg.obj + "\n");
				log.setText(sb.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null adapter means the device has no NFC; onResume and onPause check for that.
		initNFCAdapter();
	}

	/**
	 * 初始化NFC适配器
	 */
	private void initNFCAdapter() {
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
	}

	/** @see Activity#onNewIntent(Intent) */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only tech-discovered intents, the kind the foreground dispatch delivers, are handled;
		// any other intent is ignored.
		if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))
			return;

		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

		try {
			// If KonaCard rejects the tag, the message is recorded in the application's NFC
			// exception list and processTag is not reached.
			mKonaCard = new KonaCard(tag);
			processTag();
		} catch (KonaNException e) {
			System.out.println("--->:" + e.getMessage());
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException(e.getMessage());
		}

	}

	/**
	 * 处理IC卡信息，调用KonaN的注册SE接口
	 */
	private void processTag() {
		// registerSE runs off the main thread; mHandler is passed with the card so output can
		// reach the UI.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("--->:开始注册");
					konaN.registerSE(mKonaCard, mHandler);
				} catch (Exception e) {
					System.out.println("--->:" + e.getMessage());
					// Failures are routed through mHandler with what 9999, because the log view
					// must not be touched from this thread.
					Message msg = mHandler.obtainMessage();
					msg.what = 9999;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The PendingIntent relaunches this class with FLAG_ACTIVITY_SINGLE_TOP, so a tag arrives
		// through onNewIntent on this instance rather than starting a new one.
		if (mNfcAdapter != null)
			mNfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0), DorletecConfig.IntentFilters, DorletecConfig.TechLists);

		// 初始化 KonaN
		konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
		// 设置SSL开关，false:关闭HTTPS通信，true:开启HTTPS通信
		// HTTPS通信，若设为true，再初始化(constructor)写明https:// 而不是http://
		konaN.setSSLEnable(true);
		// The server check runs on its own thread; it uses the KonaN instance created just above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkAliveServer();
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Foreground dispatch has to be turned off before onPause finishes, so the call comes
		// before super.onPause.
		if (mNfcAdapter != null)
			mNfcAdapter.disableForegroundDispatch(this);
		super.onPause();
	}

	/**
	 * Exceptions are not passed on; they are recorded in the application's NFC exception list.
	 */
	public void checkAliveServer() {
		try {
			konaN.checkAliveServer();
		} catch (KonaNException e) {
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException(e.getMessage());
		} catch (NullPointerException e) {
			e.printStackTrace();
			((MyApplication) getApplication()).addNfcException("连接tsm失败");
		}
	}

}
