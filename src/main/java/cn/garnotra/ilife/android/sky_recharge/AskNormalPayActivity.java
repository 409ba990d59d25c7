/*
 * A payment screen that uses NFC card taps to move through its steps. It shows the amount taken
 * from the intent, with values from a saved state taking priority. Pressing the health-card button
 * sets the NFC action to read and shows a tap prompt. The next tap, delivered to onNewIntent
 * through foreground dispatch, opens the pay-password dialog. Confirming the payment waits 700 ms
 * and then branches on payStyle: 0 asks for a second tap to write the card, 4 shows a success
 * notice and returns RESULT_OK, and any other value shows a notice that opens the health-card home
 * screen. All dialogs and the indicator are updated from Handlers on the main thread.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.public_ui.SwipeCardUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.pay_ui.DialogWidget;
import cn.garnotra.ilife.android.public_ui.pay_ui.PayPasswordView;
import cn.garnotra.ilife.android.tool.NoticeDialog;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_asknormalpay)
public class AskNormalPayActivity extends YMRoboActionBarActivity {
	@InjectView(R.id.amount)
	private TextView amount;
	@InjectView(R.id.zhifubao_linear)
	private LinearLayout zhifubao_linear;
	@InjectView(R.id.zhifubao_btn)
	private TextView zhifubao_btn;
	@InjectView(R.id.wx_linear)
	private LinearLayout wx_linear;
	@InjectView(R.id.weixin_btn)
	private TextView weixin_btn;
	@InjectView(R.id.line_linear)
	private LinearLayout line_linear;
	@InjectView(R.id.juminjiankang_btn)
	private TextView juminjiankang_btn;
	@InjectView(R.id.indicator)
	private View indicator;// 加载动画
	private DialogWidget mDialogWidget;
	private Dialog nfcDialog;
	private View dialogView;
	/**
	 * These values are checked against NFC_CURRENT_ACTION in onNewIntent to decide what a tap
	 * means; NONE makes a tap do nothing.
	 */
	private static final int NFC_NONE_ACTION = 0;
	private static final int NFC_WRITE_ACTION = 11;
	private static final int NFC_READ_ACTION = 12;


	private int NFC_CURRENT_ACTION = NFC_NONE_ACTION;
	private NfcAdapter mNfcAdapter;
	@InjectView(R.id.back_btn)
	View backBtn;
	/**
	 * Shown as "¥0.00" when the intent carries no "amount".
	 */
	String money = "0.00";
	/**
	 * Chooses the branch after payment: 0 writes the card, 4 finishes with RESULT_OK, and anything
	 * else opens the health-card home screen.
	 */
	private int payStyle = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getStringExtra("amount") != null) {
			money = getIntent().getStringExtra("amount");
		}
		payStyle = getIntent().getIntExtra("payStyle", 0);
		// The saved bundle is applied after the intent, so after recreation the saved money and
		// payStyle win.
		if (savedInstanceState != null) {
			money = savedInstanceState.getString("money");
			payStyle = savedInstanceState.getInt("payStyle", 0);
		}
		initView();
		initNFCAdapter();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("money", money);
		outState.putInt("payStyle", payStyle);
	}

	private void initView() {
		amount.setText("¥" + money);
		juminjiankang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The action must be set before the prompt shows, so the tap that follows is
				// treated as a read.
				NFC_CURRENT_ACTION = NFC_READ_ACTION;
				showNFC("请将居民健康卡贴在手机后面");
				
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	private void showNFC(String notifyMsg)
	{
		// The dialog and its view are built only once, so notifyMsg takes effect only on the first
		// call. Later prompts change their text through SwipeCardUtils.changeSwipeCardNotifyWord
		// instead.
		if (nfcDialog == null) {
			nfcDialog = new Dialog(this, R.style.CustomAlertDialog);
			dialogView = SwipeCardUtils.createSwipeCardDialog(this,
					nfcDialog,  notifyMsg);
		}
		nfcDialog.show();
	}
	// 显示支付密码dialog
	private void showPayPassword() {
		// A new DialogWidget is built on each call, and both pay callbacks set it back to null
		// after dismissing it.
		mDialogWidget = new DialogWidget(this, getDecorViewDialog());
		mDialogWidget.show();
	}
	private void initNFCAdapter() {
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
	}
	protected View getDecorViewDialog() {
		return PayPasswordView.getInstance(money, this, new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {// 确定支付
				mDialogWidget.dismiss();
				mDialogWidget = null;
			
				indicator.setVisibility(View.VISIBLE);
				// The 700 ms delay keeps the loading indicator visible before the result is
				// handled.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (payStyle == 0) {
							indicator.setVisibility(View.GONE);
							// Changes the text of the existing swipe dialog, since the showNFC
							// call below does not apply its new message to a dialog that already
							// exists.
							SwipeCardUtils.changeSwipeCardNotifyWord(dialogView, "准备写卡");
							Toast.makeText(getApplicationContext(), "交易成功，准备写卡",
									Toast.LENGTH_LONG).show();
							NFC_CURRENT_ACTION = NFC_WRITE_ACTION;
							showNFC("请将卡片贴在手机后面");
						}else if(payStyle == 4)
						{
							// Resetting to NONE after the notice means further taps are ignored
							// while the notice is open.
							indicator.setVisibility(View.GONE);
							NoticeDialog noticeDialog = new NoticeDialog(
									AskNormalPayActivity.this,
									"支付成功！");
							noticeDialog
									.setOnConfirmListener(new NoticeDialog.OnConfirmListener() {

										@Override
										public void onConfirm() {
											setResult(RESULT_OK);
											finish();
										}
									});
							noticeDialog.showDialog();
							NFC_CURRENT_ACTION = NFC_NONE_ACTION;
						}
						else {
							indicator.setVisibility(View.GONE);
							NoticeDialog noticeDialog = new NoticeDialog(
									AskNormalPayActivity.this,
									"支付成功！您的医疗信息已被存档到居民健康卡！请凭卡取药！");
							noticeDialog
									.setOnConfirmListener(new NoticeDialog.OnConfirmListener() {

										@Override
										public void onConfirm() {
											Intent intent = new Intent(AskNormalPayActivity.this,GhcHomePageVer1Activity.class);
											// CLEAR_TOP brings an existing GhcHomePageVer1Activity
											// to the front and removes the activities above it,
											// including this one, from the back stack.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
							noticeDialog.showDialog();
							NFC_CURRENT_ACTION = NFC_NONE_ACTION;
						}
					
					}
				}, 700);

			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				Toast.makeText(getApplicationContext(), "交易已取消",
						Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
				finish();
			}
		}).getView();
	}
	 @Override
    protected void onNewIntent(Intent intent) {//刷卡操作
        super.onNewIntent(intent);
        // Only TECH_DISCOVERED intents count, which matches the filters registered in onResume.
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
        	Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        	if (NFC_CURRENT_ACTION == NFC_READ_ACTION) {
				if(nfcDialog!=null)
				{
					nfcDialog.dismiss();
				}
				showPayPassword();
			} else if (NFC_CURRENT_ACTION == NFC_WRITE_ACTION) {
				// Reuses the dialog that was shown for the write prompt, so dialogView must
				// already exist, which the payStyle 0 branch guarantees.
				SwipeCardUtils.changeSwipeCardNotifyWord(dialogView, "正在写卡，请保持...");
				nfcDialog.show();
				// After 1 s the write is reported as done and the activity returns RESULT_OK.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						nfcDialog.dismiss();
						Toast.makeText(getApplicationContext(), "写卡成功",
								Toast.LENGTH_LONG).show();
						setResult(RESULT_OK);
						finish();
					}
				}, 1000);
			}
        }
    }
	 @Override
		protected void onResume() {
			super.onResume();
			// Without an NFC adapter, only a toast is shown and card taps never arrive, so the
			// read and write steps cannot start.
			if (mNfcAdapter == null) {
				Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
				return;
			}
			// SINGLE_TOP on the PendingIntent sends tag intents to this instance's onNewIntent
			// instead of creating a new activity.
			mNfcAdapter.enableForegroundDispatch(
					this,
					PendingIntent.getActivity(
							this,
							0,
							new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
							0), DorletecConfig.IntentFilters, DorletecConfig.TechLists);
			
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			if (mNfcAdapter == null) {
				Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
				return;
			}
			// Foreground dispatch must be turned off before the activity leaves the foreground, so
			// it pairs with the enable call in onResume.
			mNfcAdapter.disableForegroundDispatch(this);
		}
	
}
