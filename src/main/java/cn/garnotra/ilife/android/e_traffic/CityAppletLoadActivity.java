/*
 * Runs a screen that loads a city bus application onto an NFC card: a banner, a one-city spinner,
 * and a button that shows a "hold the card to the phone" dialog. While resumed, the activity holds
 * NFC foreground dispatch, builds a new KonaN client and probes its server on a background thread.
 * A tech-discovered intent that arrives after the dialog field is set goes to processTag, which
 * connects IsoDep and asks ApduHelper whether the application is on the card. If it is missing,
 * the user is sent to AskCardActivity with SERVICE_ID, through account login first when no current
 * card is set. Two Handlers turn results into toasts and dismiss the dialog.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.life.ui.sample.ADWidget;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseWindow;
import cn.garnotra.ilife.android.life.ui.sample.AskCardActivity;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.GHPublic;

import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;

import java.io.IOException;
import java.util.ArrayList;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cityappletload)
public class CityAppletLoadActivity extends RoboActivity {

    /**
     * Holds one dialog at a time: each showDialog variant dismisses the current one before
     * replacing it. The field is never reset to null, so after the first press of the button,
     * onNewIntent's null check passes even once the dialog has been dismissed.
     */
    private AlertDialog card_progressDialogFragment;
    @InjectView(R.id.city_spinner)
    private Spinner city_spinner;
    @InjectView(R.id.adwidget)
    private ADWidget adWidget;
    /**
     * Raw list backing the spinner, with a single city entry.
     */
    ArrayList data_list;
    @InjectView(R.id.btn)
    private TextView btn;

    /**
     * Hex command text that apduCheck converts to bytes and sends through KonaCardManager.
     */
    private String apdu_check = "00A404000DD1560000154D5A542E4444463031";
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it reads the injected views. The NFC adapter only needs
        // to exist by onResume, which always follows onCreate.
        initView();
        initNFCAdapter();
    }

    private void initView() {
        initAD();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("城市公交加载");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
        data_list = new ArrayList();
        data_list.add("绵阳");
        // The closed spinner uses my_spinner_item, and the open list uses the platform dropdown
        // layout.
        ArrayAdapter arr_adapter = new ArrayAdapter(this, R.layout.my_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city_spinner.setAdapter(arr_adapter);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the prompt dialog. The card work starts later, when a tag intent
                // reaches onNewIntent.
                showDialog(true);
            }
        });
    }

    private void initAD() {
        int screenWidth = DensityUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = adWidget.getLayoutParams();
        params.width = screenWidth;
        // Height is about 0.383 of the width, truncated by the int cast; for example, a 1080 px
        // wide screen gives a banner about 414 px tall.
        params.height = (int) (0.38333333f * screenWidth);
        adWidget.setLayoutParams(params);
        adWidget.setPicRes(getPicRes(), this);
    }

    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    /**
     * Passed to AskCardActivity as the "serviceId" extra and accepted by issueCard.
     */
    private static final String SERVICE_ID = "2A831AC6285C1624A1047100000081";

    //申请公交卡
    public void issueCard(String serviceId) {
        try {
            System.out.println("--->serviceID:" + serviceId);
            // Sends the card, the master AID and customer id from DorletecConfig, the service id
            // and version "1.0.0". The result arrives later in mIssueCardHandler. A KonaNException
            // thrown here is recorded in MyApplication and forwarded to mHandler as
            // SOME_EXCEPTION, so the user sees its message.
            konaN.issueCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", DorletecConfig.CUSTOMERID, mIssueCardHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    //-----------------------------------------nfc相关----------------------------
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses the dialog first. A what value other than the two constants
            // below does nothing more.
            showDialog(false);
            if (msg.what == NOT_LOGIN_CARD) {
                Toast.makeText(CityAppletLoadActivity.this, "这不是登录选择的卡片!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SOME_EXCEPTION) {
                String information = (String) msg.obj;
                Toast.makeText(CityAppletLoadActivity.this, information, Toast.LENGTH_SHORT).show();
            }
        }

        ;
    };
    /**
     * These values are what mHandler compares against message.what.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;

    private Handler mIssueCardHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 处理开通应用
            super.handleMessage(msg);
            showDialog(false);
            // arg1 is the result code. The two checks are separate, so 1001 shows the "don't
            // remove the card" toast and then also the generic failure toast from the else branch
            // below. 1002 likewise shows the network message followed by the generic one. Only 0
            // counts as success.
            if (msg.arg1 == 1001) {
                Toast.makeText(CityAppletLoadActivity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(CityAppletLoadActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            }
            if (msg.arg1 == 0) {
                Toast.makeText(CityAppletLoadActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                //通知服务器安装了应用
                notifyILifeServerInstallApplet();
            } else {
                System.out.println("---> issue card:" + msg.arg1);
                Toast.makeText(CityAppletLoadActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        }

    };

    private KonaCard mKonaCard;
    private NfcAdapter mNfcAdapter;
    private KonaN konaN;
    /**
     * Performs the installed-check in processTag over the connected IsoDep.
     */
    private ApduHelper apduHelper=new ApduHelper();

    private void initNFCAdapter() {
        // Returns null on devices without NFC. onResume and onPause test for that and show a toast
        // instead.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * true replaces the dialog with the fixed "hold the card" prompt; false only dismisses the
     * current one.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            if (card_progressDialogFragment != null)
                card_progressDialogFragment.dismiss();
            card_progressDialogFragment = LightProgressDialog.create(this,
                    "请把卡片贴近手机背面，并保持!");
            card_progressDialogFragment.show();
        } else {
            if (card_progressDialogFragment != null)
                card_progressDialogFragment.dismiss();
        }
    }

    /**
     * Always replaces the current dialog with one showing the given message.
     */
    private void showDialog(String message) {
        if (card_progressDialogFragment != null)
            card_progressDialogFragment.dismiss();
        card_progressDialogFragment = LightProgressDialog.create(this,
                message);
        card_progressDialogFragment.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents reach this method because the foreground-dispatch PendingIntent relaunches this
        // class with FLAG_ACTIVITY_SINGLE_TOP while it is on top. Only tech-discovered actions are
        // handled.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            if (null != card_progressDialogFragment) {
                // processTag dismisses this message again at its first step, because it runs on
                // the UI thread, so the text shows only briefly.
                showDialog("已经检查到卡片，请不要移动");
                processTag(intent);
            }
        }
    }

    /**
     * Any exception during transmit or conversion is caught, and the method then returns false.
     */
    private boolean apduCheck(KonaCard mKonaCard) {
        boolean exist = false;
        try {
            byte[] apdu = GHPublic.convertStringToByteArray(apdu_check);
            byte[] result = KonaCardManager.getInstance().transmit(mKonaCard, apdu);
            String apdu_result = GHPublic.convertByteArrayToHexString(result).toUpperCase();
            exist = GHPublic.responsePositive(apdu_result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    private IsoDep iso;

    //处理卡片消息
    private void processTag(Intent intent) {
        System.out.println("--->:processTag");
        //检查此卡是否安装此应用
        Tag myTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep iso = IsoDep.get(myTag);
        // Closes the dialog before the blocking card I/O, so the result is shown only as a toast.
        showDialog(false);

        try {
            // The connection is opened before the check, and the finally block closes it whether
            // the check succeeded or threw IOException.
            iso.connect();
            boolean isExsit = apduHelper.apduCheck(iso);
            if(isExsit){
                Toast.makeText(this, "此卡已经安装了此应用", Toast.LENGTH_LONG).show();
            }else{
                //跳转到申请
                Toast.makeText(this, "卡片上并没有此应用,请申请加载", Toast.LENGTH_LONG).show();
                //进入登陆流程
                if (MyApplication.getInstance().getCurrentCard() != null) {
                    toAskCard();
                } else {
                    AccountLoginChooseWindow window = new AccountLoginChooseWindow(this);
                    window.show();
                }
            }
        } catch (IOException e) {
            // An IOException, such as the card leaving the field, only shows its message.
            // Presenting the card again delivers a new intent and starts the check over.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            try {
                iso.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void toAskCard() {
        Intent intent = new Intent(CityAppletLoadActivity.this, AskCardActivity.class);
        // Passes SERVICE_ID under the key "serviceId".
        intent.putExtra("serviceId", SERVICE_ID);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and RESULT_OK must both match before the request screen opens.
        if (requestCode == AccountLoginChooseCardActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            //进入申请流程
            toAskCard();

        }
    }

    private void notifyILifeServerInstallApplet(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Foreground dispatch lets this activity take tag intents while visible. Android
            // requires it to be turned off before pause completes, which onPause does.
            mNfcAdapter.enableForegroundDispatch(this, PendingIntent
                    .getActivity(this, 0, new Intent(this, getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists
            );

            // A new client replaces the previous one on every resume, with SSL enabled before the
            // server probe starts.
            konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
            konaN.setSSLEnable(true);
            // The probe runs on its own thread so it does not block the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    checkAliveServer();
                }
            }).start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Pairs with enableForegroundDispatch in onResume. When no adapter exists there is
            // nothing to disable, so only the toast is shown.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Called from the background thread started in onResume, so it touches no views. Failures are
     * only recorded through addNfcException: a KonaNException with its own message, and a
     * NullPointerException with a fixed "tsm connection failed" text.
     */
    public void checkAliveServer() {
        try {
            konaN.checkAliveServer();
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException("连接tsm失败");
        }
    }
}
