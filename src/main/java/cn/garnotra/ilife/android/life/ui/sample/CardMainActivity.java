/*
 * Runs applet operations on an NFC smart card: the user picks an applet and an operation in the
 * hosted fragment, then taps a card, and the matching remote call runs. Each tag intent is checked
 * against the card chosen at login on a background thread. It then dispatches on the fragment's
 * current operation to remove, lock, unlock, set-main or exchange-data calls on the konaN client.
 * Results come back through three main-thread handlers that toast the outcome, hide the fragment's
 * progress dialog and reset its operation. Successful lock and remove operations are also reported
 * to the app server, and calls that fail to connect are queued in a local file.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.applet.AppletService;
import cn.garnotra.ilife.android.life.card.CheckCard;
import cn.garnotra.ilife.android.life.card.InstallAppletService;
import cn.garnotra.ilife.android.life.card.LockAppletService;
import cn.garnotra.ilife.android.life.card.MessageResult;
import cn.garnotra.ilife.android.life.card.UnInstallAppletService;
import cn.garnotra.ilife.android.life.model.CardApplication;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService;
import cn.garnotra.ilife.android.life.model.UnFinishedOperate;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.GHPublic;
import cn.garnotra.ilife.android.tool.TextManager;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Activity hosting a single CardApplicationFragment. The fragment holds the selected applet and
 * pending operation that drive the NFC flow.
 */
@ContentView(R.layout.activity_cardmain)
public class CardMainActivity extends YMRoboActionBarActivity {
    /**
     * Broadcast action that FreshReceiver listens for to add a newly installed applet to the
     * fragment's list.
     */
    public static final String NEED_FRESH_ACTION = "need_fresh_action";
    /**
     * Compared with applets_fragment in onNewIntent; tag intents are acted on only while they
     * match.
     */
    private Fragment current_Fragment;
    private Fragment applets_fragment;
    private NfcAdapter mNfcAdapter;
    private KonaN konaN;
    private KonaCard mKonaCard;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each registration is paired with
     * exactly one removal.
     */
    FreshReceiver freshReceiver;
    private Toolbar toolbar;
    @InjectView(R.id.fragment)
    private LinearLayout fragmentContent;
    @Inject
    private AppletService appletService;
    @Inject
    private LockAppletService lockAppletService;
    @Inject
    private UnInstallAppletService unInstallAppletService;
    @Inject
    private InstallAppletService installAppletService;
    /**
     * Three command APDUs as hex strings, sent in array order by apduBalance; only the third
     * response is parsed for the balance.
     */
    private String[] apdu_read_balance = {"00A404000DD156000015B9ABB9B2D3A6D3C3", "00A40000021001", "805C000204"};
    /**
     * Codes for mHandler's msg.what. Any other value, such as the -1 sent by processTag, shows no
     * toast but still hides the dialog and resets the operation.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;
    public static final int MIANZHOUTONG_DELETE_BUT_BALANCE = 2;
    /**
     * Receives the result of exchangeServiceData calls. Created on the thread that builds the
     * activity, so messages posted from processTag's worker thread are handled on the UI thread.
     */
    private Handler mExchangeServiceDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((CardApplicationFragment) applets_fragment).showDialog(false);
            // arg1 carries the result code: 1001 means the card left the field mid-operation, 1002
            // a network failure, 0 success, and anything else a generic failure that is also
            // logged.
            if (msg.arg1 == 1001) {
                Toast.makeText(CardMainActivity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(CardMainActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(CardMainActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("---> exchange return code:" + msg.arg1);
                Toast.makeText(CardMainActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }

            // The reply may carry a list of response strings, which is only logged; an empty list
            // prints nothing.
            if (msg.obj != null && msg.obj instanceof ArrayList) {
                ArrayList<String> returnList = (ArrayList<String>) msg.obj;
                if (returnList == null || returnList.size() == 0) ;
                else {
                    for (String s : returnList) {
                        System.out.println("--->: read :" + s);
                    }
                }
            }
            ((CardApplicationFragment) applets_fragment).setCurrentOperate(CardApplicationFragment.NONE_OPERATE);
        }
    };

    /**
     * Reports outcomes decided before or instead of a remote card call, such as a card mismatch, a
     * caught KonaNException, or a balance that blocks deletion; msg.what selects the case.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((CardApplicationFragment) applets_fragment).showDialog(false);
            // For SOME_EXCEPTION, msg.obj must be the exception message String, which is cast and
            // shown as the toast.
            if (msg.what == NOT_LOGIN_CARD) {
                Toast.makeText(CardMainActivity.this, "这不是登录选择的卡片!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SOME_EXCEPTION) {
                String information = (String) msg.obj;
                Toast.makeText(CardMainActivity.this, information, Toast.LENGTH_SHORT).show();
            } else if (msg.what == MIANZHOUTONG_DELETE_BUT_BALANCE) {
                Toast.makeText(CardMainActivity.this, "卡上还有余额，不能删除", Toast.LENGTH_SHORT).show();
            }
            ((CardApplicationFragment) applets_fragment).setCurrentOperate(CardApplicationFragment.NONE_OPERATE);
        }
    };
    /**
     * Receives results of remove, lock, unlock and set-main calls. On arg1 0 it also updates the
     * fragment and the server according to the operation that was pending.
     */
    private Handler mCardHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((CardApplicationFragment) applets_fragment).showDialog(false);
            if (msg.arg1 == 1001) {
                Toast.makeText(CardMainActivity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(CardMainActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(CardMainActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                // The status toggle runs before notifyILifeServerLockApplet, which reads the
                // applet's status afterwards, so the server receives whatever status the fragment
                // holds after the change.
                if (((CardApplicationFragment) applets_fragment).getCurrentOperate() == CardApplicationFragment.LOCK_OPERATE) {
                    ((CardApplicationFragment) applets_fragment).changeCurrentAppletLockStatus();
                    notifyILifeServerLockApplet();
                } else if (((CardApplicationFragment) applets_fragment).getCurrentOperate() == CardApplicationFragment.REMOVE_OPERATE) {
                    // The removed applet is returned and passed on explicitly, because once
                    // removed it is no longer the fragment's current applet for the notify call to
                    // read.
                    CardApplication removeApplet = ((CardApplicationFragment) applets_fragment).removeCurrentApplet();
                    notifyILifeServerDeleteApplet(removeApplet);
                } else if (((CardApplicationFragment) applets_fragment).getCurrentOperate() == CardApplicationFragment.SETMAIN_OPERATE) {
                    notifyILifeServerSetMain();

                }
            } else {
                System.out.println("--->:return code:" + msg.arg1);
                Toast.makeText(CardMainActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }

            // The reply list of APDU responses is only logged here; it does not affect the toast
            // or the fragment.
            if (msg.obj != null && msg.obj instanceof ArrayList) {
                System.out.println("---> : apdu return");
                ArrayList<String> returnList = (ArrayList<String>) msg.obj;
                if (returnList == null || returnList.size() == 0) ;
                else {
                    for (String s : returnList) {
                        System.out.println("--->: read :" + s);
                    }
                }
            }
            ((CardApplicationFragment) applets_fragment).setCurrentOperate(CardApplicationFragment.NONE_OPERATE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("Uker慧生活");
        TextView set_btn = (TextView) toolbar.findViewById(R.id.btn_set);

        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardMainActivity.this, SetActivity.class);
                startActivity(intent);
            }
        });
        // The settings button gets a click listener but is hidden, so it cannot be tapped unless
        // made visible elsewhere.
        set_btn.setVisibility(View.GONE);
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // The fragment must exist before any tag intent arrives, because every handler and
        // processTag cast and dereference applets_fragment.
        initView();
        initNFCAdapter();
        registerFreshBroad();
    }

    private void initView() {
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is created fresh on every onCreate and added to the R.id.fragment
        // container.
        applets_fragment = new CardApplicationFragment();
        transaction.add(R.id.fragment, applets_fragment);
        transaction.commit();
        current_Fragment = applets_fragment;

    }

    private void initNFCAdapter() {

        // Null when the device has no NFC hardware; onResume and onPause test for that and only
        // toast.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * Delegates to the fragment, which owns the user's current applet selection.
     */
    private CardApplication getCurrentApplet() {
        return ((CardApplicationFragment) applets_fragment).getCurrentApplet();
    }

    /**
     * -1 not operate   0 delete applet   1 lock applet :status 0 lock 1 restore
     * 3 set main card   10 exchange data update   11 exchange data read
     *
     * @return
     */
    private int getCurrentOperate() {
        return ((CardApplicationFragment) applets_fragment).getCurrentOperate();
    }


    /**
     * Called from a worker thread in onResume because it contacts the server. Failures are only
     * recorded in the application's NFC exception list, not shown to the user.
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

    @Override
    protected void onResume() {
        super.onResume();

        // Foreground dispatch must be enabled on every resume and paired with the disable in
        // onPause.
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // The PendingIntent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so
            // discovered tags arrive in onNewIntent instead of starting a new instance.
            mNfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists);
            // A new KonaN client replaces the previous one on every resume, and every card call
            // afterwards uses the current instance.
            konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
            konaN.setSSLEnable(true);
            // Runs off the main thread because checkAliveServer makes a network request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkAliveServer();
                }
            }).start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Without NFC there is nothing to disable, so the user is only told again.
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Stops routing tags to this activity while it is not in the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only tech-discovered intents are handled; any other action is ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) && current_Fragment == applets_fragment) {
            Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            try {
                // mKonaCard is shared state that every card operation below reads. If wrapping the
                // tag fails, the exception is only recorded and no dialog or operation starts.
                mKonaCard = new KonaCard(tag);
                ((CardApplicationFragment) applets_fragment).showDialog("已经检测到卡片，请不要移动!\n此过程大概需要30-60秒");
                processTag(tag);
            } catch (KonaNException e) {
                e.printStackTrace();
                ((MyApplication) this.getApplication()).addNfcException(e.getMessage());
            }

        }
    }

    /**
     * Asynchronous removal whose result arrives on mCardHandler. A synchronous KonaNException is
     * routed to mHandler so the dialog still closes.
     */
    public void removeCard(String serviceId) {
        try {
            konaN.removeCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", mCardHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            // Sending SOME_EXCEPTION makes mHandler show the message, hide the dialog and clear
            // the pending operation, so the UI is not left waiting.
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    public void lockCard(String serviceId) {
        try {
            konaN.lockCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", mCardHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    public void unlockCard(String serviceId) {
        try {
            konaN.unlockCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", mCardHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Unlike the other calls, setMainCard completes synchronously and takes no handler, so success
     * is reported by posting arg1 0 to mCardHandler directly.
     */
    public void setMainCard() {
        try {
            konaN.setMainCard(mKonaCard, DorletecConfig.MASTERCARDAID);
            // A new Message has arg1 0 by default; setting it explicitly makes mCardHandler take
            // its success branch.
            Message message = mCardHandler.obtainMessage();
            message.arg1 = 0;
            mCardHandler.sendMessage(message);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Builds a nested map for an offline update: one outer entry whose hex key names the target on
     * the card, mapping to the field values. It is sent with UPDATE_ACTION, and the result arrives
     * on mExchangeServiceDataHandler.
     */
    public void exchangeServiceDataUpdate(String serviceId) {


        Map<String, String> unDefinedData = new HashMap<String, String>();
        unDefinedData.put("PRODUCT_PRODUCT_ID", "0008");
        unDefinedData.put("PRODUCT_DISTRIBUTOR_ID", "5566");
        unDefinedData.put("PRODUCT_VALID_TIME_START", "150708120000");//15年7月8号12点
        unDefinedData.put("PRODUCT_VALID_TIME_END", "150717120000");//15年7月17号12点
        unDefinedData.put("PRODUCT_VALID_COUNT", "0005");// vc 5
        unDefinedData.put("PRODUCT_SHOP_ID", "00C2");
        unDefinedData.put("PRODUCT_PURCHASE_TIME", "150709113100");
        unDefinedData.put("PRODUCT_AUTH_NO", "1122334455667788");
        unDefinedData.put("PRODUCT_EXTRA", "CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5");
        // The outer map is typed Map<String, Object> so its value can be the nested field map.
        Map<String, Object> exchageData = new HashMap<String, Object>();
        exchageData.put("315041592E5359532E4444463030", unDefinedData);

        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0",
                    DorletecConfig.UPDATE_ACTION, exchageData, this.mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Reads the same outer key as exchangeServiceDataUpdate, but with an empty inner map and
     * READ_ACTION, so no field values are sent.
     */
    public void exchangeServiceDataRead(String serviceId) {
        Map<String, Object> exchageDataRead = new HashMap<String, Object>();
        exchageDataRead.put("315041592E5359532E4444463030", new HashMap());

        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", DorletecConfig.READ_ACTION, exchageDataRead, this.mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }

    }

    /**
     * Same shape as exchangeServiceDataUpdate but with a different outer key, transaction fields
     * and CREDIT_CHARGING_ACTION.
     */
    public void exchangeServiceDataUpdate2(String serviceId) {

        Map<String, String> unDefinedData = new HashMap<String, String>();
        unDefinedData.put("PIN", "1234");
        unDefinedData.put("KEY_INDEX", "01");
        unDefinedData.put("TRANSACTION_AMOUNT", "00000005");
        unDefinedData.put("TERMINAL_NO", "112222333333");
        unDefinedData.put("TRANSACTION_DATE", "20070213");
        unDefinedData.put("TRANSACTION_TIME", "235959");
        Map<String, Object> exchageData = new HashMap<String, Object>();
        exchageData.put("315041592E5359532E4444463031", unDefinedData);

        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0",
                    DorletecConfig.CREDIT_CHARGING_ACTION, exchageData, this.mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());

            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Balance read under the outer key used by exchangeServiceDataUpdate2, sent with
     * READ_BALANCE_ACTION and an empty inner map.
     */
    public void exchangeServiceDataRead2(String serviceId) {
        Map<String, Object> exchageDataRead = new HashMap<String, Object>();
        exchageDataRead.put("315041592E5359532E4444463031", new HashMap());

        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", DorletecConfig.READ_BALANCE_ACTION, exchageDataRead, this.mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            ((MyApplication) this.getApplication()).addNfcException(e.getMessage());
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Runs on a new thread because getRegisteredCard, the balance APDUs and the synchronous
     * setMainCard talk to the card or server. Every outcome ends in one of the three handlers,
     * which hide the fragment's dialog and reset its operation.
     */
    private void processTag(final Tag tag) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Asks the konaN client for the secure element details of the tapped card; its
                    // SE ID is checked next.
                    SeDetail seDetail = konaN.getRegisteredCard(mKonaCard);
                    // Rejects any card whose SE ID does not match the logged-in card, sending
                    // NOT_LOGIN_CARD.
                    if (CheckCard.checkCardSEID(CardMainActivity.this, seDetail.getSeId())) {
                        if (getCurrentOperate() == CardApplicationFragment.REMOVE_OPERATE) {
                            System.out.println("--->serviceid delete:" + getCurrentApplet().getTsmServiceId());
                            // For these two service IDs deletion is allowed only after an on-card
                            // balance check.
                            if (getCurrentApplet().getTsmServiceId().equals("2A831AC6285C1624A1057100000107")
                                    || getCurrentApplet().getTsmServiceId().equals("2A831AC6285C1624A1057100000108")
                                    ) {
                                // apduBalance returns -1 on failure, and this > 0 test treats that
                                // the same as a zero balance, so removal goes ahead.
                                if (apduBalance(mKonaCard, tag) > 0) {
                                    mHandler.sendEmptyMessage(MIANZHOUTONG_DELETE_BUT_BALANCE);
                                } else {
                                    removeCard(getCurrentApplet().getTsmServiceId());
                                }

                            } else {
                                removeCard(getCurrentApplet().getTsmServiceId());
                            }
                        } else if (getCurrentOperate() == CardApplicationFragment.LOCK_OPERATE) {
                            // Status "0" leads to lockCard and any other status to unlockCard.
                            // Comparing against the literal keeps a null status from throwing here
                            // only if getStatus is non-null, since equals is called on it.
                            if (getCurrentApplet().getStatus().equals("0")) {
                                lockCard(getCurrentApplet().getTsmServiceId());
                            } else {
                                unlockCard(getCurrentApplet().getTsmServiceId());
                            }

                        } else if (getCurrentOperate() == CardApplicationFragment.SETMAIN_OPERATE) {
                            setMainCard();
                        } else if (getCurrentOperate() == CardApplicationFragment.XIESHANGPIN_OPERATE) {
                            //进入脱机更新(交易)状态
                            if (getCurrentApplet().getApplicationName().equals("享智游")) {
                                exchangeServiceDataUpdate(getCurrentApplet().getTsmServiceId());
                            } else if (getCurrentApplet().getApplicationName().equals("天府通")) {
                                System.out.println("--->tsm service id:" + getCurrentApplet().getTsmServiceId());
                                exchangeServiceDataUpdate2(getCurrentApplet().getTsmServiceId());
                            } else {
                                // The exchange operation is supported only for two application
                                // names; any other applet posts -1, which only hides the dialog
                                // and resets the operation.
                                mHandler.sendEmptyMessage(-1);
                            }
                        } else if (getCurrentOperate() == CardApplicationFragment.DUSHANGPIN_OPERATE) {
                            if (getCurrentApplet().getApplicationName().equals("享智游")) {
                                exchangeServiceDataRead(getCurrentApplet().getTsmServiceId());
                            } else if (getCurrentApplet().getApplicationName().equals("天府通")) {
                                exchangeServiceDataRead2(getCurrentApplet().getTsmServiceId());
                            } else {
                                mHandler.sendEmptyMessage(-1);
                            }

                        } else {
                            // Any operation not matched above, including NONE_OPERATE, ends the
                            // same way with -1.
                            mHandler.sendEmptyMessage(-1);
                        }

                    } else {
                        // The card is not the one selected at login.
                        mHandler.sendEmptyMessage(NOT_LOGIN_CARD);
                    }
                } catch (KonaNException e) {
                    e.printStackTrace();
                    ((MyApplication) getApplication()).addNfcException(e.getMessage());
                    Message message = mHandler.obtainMessage();
                    message.what = SOME_EXCEPTION;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Reconnects the card and sends the three balance APDUs in order. It returns the balance
     * parsed from the first 8 hex characters of the last response, or -1 if that response is
     * rejected or anything throws.
     */
    private long apduBalance(KonaCard card, Tag tag) {

        try {
            // Closes any session the card already has before connecting again.
            card.close();
            card.connect(1000);
            byte[] apdu = null;
            byte[] response = null;

            String result = null;
            // The first response is only logged.
            apdu = GHPublic.convertStringToByteArray(apdu_read_balance[0]);
            response = KonaCardManager.getInstance().transmit(card, apdu);
            result = GHPublic.convertByteArrayToHexString(response).toUpperCase();
            System.out.println("--->result:" + result);
            // The second response is overwritten unread; only the third response is checked and
            // parsed.
            apdu = GHPublic.convertStringToByteArray(apdu_read_balance[1]);
            response = KonaCardManager.getInstance().transmit(card, apdu);
            apdu = GHPublic.convertStringToByteArray(apdu_read_balance[2]);
            response = KonaCardManager.getInstance().transmit(card, apdu);
            result = GHPublic.convertByteArrayToHexString(response).toUpperCase();
            // Parsing happens only when GHPublic.responsePositive accepts the upper-case hex
            // response.
            if (GHPublic.responsePositive(result)) {
                // Keeps the first 4 bytes. For example, "000003E8" followed by the rest of the
                // response gives "000003E8", which parses to 1000.
                result = result.substring(0, 8);
                System.out.println("--->读取余额成功:" + result);
                card.close();
                // mKonaCard is replaced with a fresh KonaCard for the same tag, so removeCard
                // starts from a new card object rather than this closed one.
                mKonaCard = new KonaCard(tag);
                return parseMoneyHex(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a rejected response or any exception: closes the card and recreates
        // mKonaCard so the caller can still use it.
        try {
            card.close();
            mKonaCard = new KonaCard(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks that no balance could be read.
        return -1;
    }

    /**
     * Parses the 8 hex digits as a signed int, so "000003E8" gives 1000. Values from 80000000 up
     * throw NumberFormatException, which apduBalance catches and turns into -1.
     */
    private int parseMoneyHex(String money) {
        return Integer.valueOf(money, 16);
    }

    private ILifeCard getCurrentCard() {
        return ((MyApplication) getApplication()).getCurrentCard();
    }

    /**
     * Tells the server the applet's current status on the login card. Only a connection failure is
     * handled, by queuing the operation for later sync.
     */
    private void notifyILifeServerLockApplet() {
        System.out.println("--->lockApplet:" + "    appletId:" + getCurrentApplet().getApplicationId() +
                "status:" + getCurrentApplet().getStatus() + "cardId:" + getCurrentCard().getCardID());
        // The success callback is empty, so the server's MessageResult is not inspected.
        lockAppletService.lockApplet(getCurrentApplet().getApplicationId(), getCurrentApplet().getStatus(),
                getCurrentCard().getCardID(), new ILifeJsonResponseInterface<MessageResult>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, MessageResult messageResult) {

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The queue file is shared with BackgroundSynchronizeDataService through
                        // its FILENAME.
                        TextManager textManager = new TextManager(CardMainActivity.this
                                , BackgroundSynchronizeDataService.FILENAME);
                        //save the failed server notification locally
                        if (textManager.isExist()) {
                            // Reads the whole queued list, appends this operation, then clears the
                            // file and rewrites the full list, so earlier entries are kept.
                            ArrayList<UnFinishedOperate> unFinishedOperateList = textManager.ReadObject();
                            UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                            unFinishedOperate.type = UnFinishedOperate.LOCK;
                            unFinishedOperate.cardAppId = getCurrentApplet().getApplicationId() + "";
                            unFinishedOperate.cardId = getCurrentCard().getCardID() + "";
                            unFinishedOperate.status = getCurrentApplet().getStatus();
                            unFinishedOperateList.add(unFinishedOperate);
                            // The file is cleared before writing, so the list written next
                            // replaces its contents rather than being appended after them.
                            textManager.clean();
                            textManager.WriteObject(unFinishedOperateList);
                        } else {
                            // On first use the file is created and gets a list holding only this
                            // LOCK entry.
                            textManager.create();
                            UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                            unFinishedOperate.type = UnFinishedOperate.LOCK;
                            unFinishedOperate.cardAppId = getCurrentApplet().getApplicationId() + "";
                            unFinishedOperate.cardId = getCurrentCard().getCardID() + "";
                            unFinishedOperate.status = getCurrentApplet().getStatus();
                            ArrayList<UnFinishedOperate> unFinishedOperateList = new ArrayList<UnFinishedOperate>();
                            unFinishedOperateList.add(unFinishedOperate);
                            textManager.WriteObject(unFinishedOperateList);
                        }
                    }
                });
    }

    /**
     * Takes the removed applet as a parameter because the fragment no longer holds it as current.
     * It queues a REMOVE entry if the server cannot be reached.
     */
    private void notifyILifeServerDeleteApplet(final CardApplication applet) {

        System.out.println("--->uninstall:appletid" + applet.getApplicationId());
        System.out.println("--->uninstall:cardid" + getCurrentCard().getCardID());
        // As with the lock call, only the connection-failure callback does any work.
        unInstallAppletService.removeApplet(applet.getApplicationId(), getCurrentCard().getCardID(), new ILifeJsonResponseInterface<MessageResult>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, MessageResult messageResult) {

            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextManager textManager = new TextManager(CardMainActivity.this
                        , BackgroundSynchronizeDataService.FILENAME);
                //save the failed server notification locally
                if (textManager.isExist()) {
                    // REMOVE entries are queued like LOCK entries but carry no status field.
                    ArrayList<UnFinishedOperate> unFinishedOperateList = textManager.ReadObject();
                    UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                    unFinishedOperate.type = UnFinishedOperate.REMOVE;
                    unFinishedOperate.cardAppId = applet.getApplicationId() + "";
                    unFinishedOperate.cardId = getCurrentCard().getCardID() + "";
                    unFinishedOperateList.add(unFinishedOperate);
                    textManager.clean();
                    textManager.WriteObject(unFinishedOperateList);
                } else {
                    textManager.create();
                    UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                    unFinishedOperate.type = UnFinishedOperate.REMOVE;
                    unFinishedOperate.cardAppId = applet.getApplicationId() + "";
                    unFinishedOperate.cardId = getCurrentCard().getCardID() + "";
                    ArrayList<UnFinishedOperate> unFinishedOperateList = new ArrayList<UnFinishedOperate>();
                    unFinishedOperateList.add(unFinishedOperate);
                    textManager.WriteObject(unFinishedOperateList);
                }
            }
        });
    }

    private void notifyILifeServerSetMain() {

    }

    /**
     * Registered in onCreate, so new-applet broadcasts are received for the activity's whole
     * lifetime until onDestroy.
     */
    private void registerFreshBroad() {
        freshReceiver = new FreshReceiver();
        registerReceiver(freshReceiver, new IntentFilter(NEED_FRESH_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; each create is paired with one destroy,
        // so it is registered exactly once.
        unregisterReceiver(freshReceiver);
    }

    /**
     * Adds the CardApplication sent in a NEED_FRESH_ACTION broadcast to the fragment's list.
     */
    private class FreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra key is spelled "addAppet", and senders must use that exact key or the
            // fragment receives null.
            CardApplication addApplet = (CardApplication) intent.getSerializableExtra("addAppet");
            ((CardApplicationFragment) applets_fragment).addApplet(addApplet);

        }
    }

}
