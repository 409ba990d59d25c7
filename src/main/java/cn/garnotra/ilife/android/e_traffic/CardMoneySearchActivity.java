/*
 * Balance lookup screen for a transit card. onResume turns on NFC foreground dispatch, so a tapped
 * tag comes back to this same instance through onNewIntent, which reads the card number and
 * balance in cents through ApduHelper and displays them. A prompt opens one second after creation
 * and closes after a successful read or when the card has no supported application. onPause turns
 * dispatch off again, and a device without NFC only gets toasts.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cardmoney_search)
public class CardMoneySearchActivity extends RoboActivity {

    @InjectView(R.id.et_card)
    private TextView et_card;

    @InjectView(R.id.balance_tv)
    private TextView balance_tv;

    protected Toolbar toolbar;
    /**
     * Null on devices without NFC; onResume and onPause check it before any dispatch call.
     */
    private NfcAdapter mNfcAdapter;

    private ApduHelper apduHelper=new ApduHelper();

    private String cardNo = null;
    /**
     * Balance in cents from the last read, shown divided by 100.
     */
    private int balance;
    private Handler mHandler = new Handler();
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNFCAdapter();
        initView();

        // Delayed card prompt; onDestroy removes it if the activity goes away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog(true);
            }
        }, 1000);
    }

    /**
     * With no adapter, a toast is shown and the event is recorded through addNfcException; the
     * screen still opens.
     */
    private void initNFCAdapter() {
        //NFC适配器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication) getApplication()).addNfcException("不支持nfc");
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        textView.setText("卡余额查询");

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
    }

    /**
     * Runs because of the SINGLE_TOP pending intent set up in onResume. Only tech-discovered
     * intents are read; anything else is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep iso = IsoDep.get(tag);
            try {
                iso.connect();
                boolean isExsit = apduCheck(iso);
                if (isExsit) {
                    cardNo = apduUserNumber(iso);
                    balance = (int) apduBalance(iso);
                    // A failed read leaves the prompt open for another tap, as the top-up form does.
                    if (cardNo == null || balance == ApduHelper.WRONG_BALANCE) {
                        Toast.makeText(this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    et_card.setText(cardNo);
                    balance_tv.setText(String.format("%.2f", balance / 100.0f));
                    showDialog(false);
                } else {
                    showDialog(false);
                    Toast.makeText(this, "没有发现支持的公交应用!", Toast.LENGTH_SHORT).show();
                    et_card.setText("");
                    balance_tv.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing sits in finally so the tag connection is released after a success, an
                // unsupported card, the early return on a failed read, or an exception.
                try {
                    iso.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean apduCheck(IsoDep iso) {
        return apduHelper.apduCheck(iso);
    }

    private String apduUserNumber(IsoDep tech) throws Exception {
        return apduHelper.apduUserNumber(tech);
    }

    private long apduBalance(IsoDep tech) {
        return apduHelper.apduBalance(tech);
    }

    /**
     * true replaces any open prompt with a new one; false only dismisses it and keeps the
     * reference.
     */
    public void showDialog(boolean type){
        if(type){
            if(dialog!=null)
                dialog.dismiss();
            dialog= LightProgressDialog.create(this,"请把公交卡贴近手机背面!");
            dialog.show();
        }else {
            if(dialog!=null)
                dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // FLAG_ACTIVITY_SINGLE_TOP delivers the tag to this instance via onNewIntent instead
            // of starting a new one. DorletecConfig's filters and tech lists decide which tags are
            // dispatched.
            mNfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0), DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Pairs with the enable in onResume; foreground dispatch has to be turned off before
            // the activity leaves the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending prompt so it cannot show after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
