/*
 * Runs a tabbed shopping screen: a ViewPager of fragments kept in step with three bottom tab
 * views, plus an NFC flow that writes a product record to a card through a KonaN client. Intent
 * extras set the title, keyword, goods type and start page, saved state overrides them, and
 * onSaveInstanceState stores them again. Pay and write buttons from the order fragment show a tap
 * prompt and set currentNFCAction. The next tech-discovered intent that arrives while foreground
 * dispatch is enabled (between onResume and onPause) then acts on that mode. Card results come
 * back through two Handlers, and a cart-count request fills the badge on the cart tab.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageFragmentListener;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomeViewPagerAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderFragmentDelegator;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrder;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnSelectableTextViewClickedListener;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_home_page)
public class ItHomePageActivity extends YMRoboActionBarActivity implements ItHomePageFragmentListener,
        OnSelectableTextViewClickedListener, ViewPager.OnPageChangeListener, ItOrderFragmentDelegator {
    /**
     * Null on devices without NFC; onResume and onPause then only show a toast and skip dispatch
     * and KonaN setup.
     */
    private NfcAdapter mNfcAdapter;
    public static final int NFC_ACTION_NONE = 0;
    public static final int NFC_ACTION_PAY = 1;
    public static final int NFC_ACTION_WRITE = 2;
    /**
     * Set by the last pay or write button and read by onNewIntent; while it is NFC_ACTION_NONE a
     * discovered card does nothing. It returns to NONE when a pay tap is handled, when a write
     * exchange starts, and at the end of either Handler.
     */
    private int currentNFCAction = NFC_ACTION_NONE;

    AvailableGoodsType initType;
    /**
     * Index of the page to open, 0 being the product page. It is restored from saved state but not
     * updated when the user changes page, so a recreated activity reopens at the launch page.
     */
    private int pageOffset;
    private Toolbar toolbar;
    /**
     * Replaced in onCreate by the "title" extra, which falls back to this same text when the extra
     * is null or empty.
     */
    String title = "享智游";
    String keyWord = "";

    @InjectView(R.id.viewpager)
    private ViewPager viewPager;

    @InjectView(R.id.cl_more)
    private SelectableBottomTextView orderTv;
    @InjectView(R.id.cl_home)
    private SelectableBottomTextView productTv;
    @InjectView(R.id.cl_me)
    private SelectableBottomTextView cartTv;
    @InjectView(R.id.badger)
    private TextView badger;

    @Inject
    private ItHomePageService itHomePageService;

    /**
     * Message.what values that mHandler tells apart; a synchronous KonaNException in either
     * exchange method is sent as SOME_EXCEPTION, with the exception message as obj.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        Intent intent = getIntent();
        // keyWord and initType stay null when the extras are absent and are passed to the adapter
        // as they are.
        keyWord = intent.getStringExtra("keyWord");
        initType = (AvailableGoodsType) intent.getSerializableExtra("initType");
        pageOffset = intent.getIntExtra("pageOffset", 0);
        title = intent.getStringExtra("title");
        if ("".equals(title) || title == null) {
            title = "享智游";
        }
        // Saved values override the extras. A restored title skips the empty/null fallback above.
        if (savedInstanceState != null) {
            initType = (AvailableGoodsType) savedInstanceState.getSerializable("initType");
            title = savedInstanceState.getString("title");
            keyWord = savedInstanceState.getString("keyWord");
            pageOffset = savedInstanceState.getInt("pageOffset");
        }

        titleTv.setText(title);
        viewPager.setAdapter(new ItHomeViewPagerAdapter(this.getSupportFragmentManager(), initType, keyWord));
        // Keeps three pages on each side of the current one alive, which covers indices 0 to 3
        // that the tabs jump between.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        productTv.setOnTextViewClickedListener(this);
        orderTv.setOnTextViewClickedListener(this);
        cartTv.setOnTextViewClickedListener(this);

        productTv.performClick();

        // May return null; the null case is handled in onResume and onPause.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        viewPager.setCurrentItem(pageOffset, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("initType", initType);
        outState.putString("title", title);
        outState.putString("keyWord", keyWord);
        outState.putInt("pageOffset", pageOffset);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page index to tab mapping: 0 is productTv (cl_home), 2 is cartTv (cl_me), 3 is orderTv
        // (cl_more). Opening page 2 hides the cart badge.
        switch (i) {
            // All three flags are set on every mapped page, so only one tab shows as selected.
            // Page 1 falls to default and leaves the tabs as they were.
            case 0:
                productTv.setTextViewSelected(true);
                orderTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                break;
            case 2:
                badger.setVisibility(View.GONE);
                cartTv.setTextViewSelected(true);
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                break;
            case 3:
                orderTv.setTextViewSelected(true);
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onAddCartOperatingSuccess() {
        // The literal "25" is sent when there is no current user or its id is null or empty.
        String userId = "25";
        User user = MyApplication.getInstance().getCurrentUser();
        if (user != null && user.getUserId() != null && !"".equals(user.getUserId())) {
            userId = user.getUserId().toString();
        }
        // The reply goes to GetShoppingCartGoodsCount, which shows the response body as the badge
        // text.
        itHomePageService.getCountOfCart(userId, new GetShoppingCartGoodsCount());
    }

    @Override
    protected void onStop() {
        super.onStop();
        itHomePageService.cancelRequest(true);
    }

    @Override
    public void onTextViewClicked(View view) {
        switch (view.getId()) {
            // An unrecognised view id takes the home branch as well. Each branch clears only the
            // other two tabs. When the page actually changes, setCurrentItem also fires
            // onPageSelected, which sets the flags for pages 0, 2 and 3 again.
            case R.id.cl_home:
            default:
                orderTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.cl_me:
                // The badge is hidden here as well as in onPageSelected because no page-selected
                // event fires if page 2 is already showing.
                badger.setVisibility(View.GONE);
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.cl_more:
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onPayButtonClicked(View view, ItOrder itOrder) {
        // The order is not passed on; only the mode decides what onNewIntent does with the next
        // card.
        getDialog().show();
        currentNFCAction = NFC_ACTION_PAY;
    }

    @Override
    public void onWriteButtonClicked(View view, ItOrder itOrder) {
        getDialog().show();
        currentNFCAction = NFC_ACTION_WRITE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 422 switches to page 3 with smooth scrolling, whatever the request
        // code.
        if (resultCode == 422) {
            viewPager.setCurrentItem(3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {

            // Foreground dispatch sends matching NFC intents to this activity while it is resumed.
            // The PendingIntent targets this same class with SINGLE_TOP, so the tag arrives in
            // onNewIntent rather than starting a new instance.
            mNfcAdapter.enableForegroundDispatch(
                    this,
                    PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists);
            // A new client is built on every resume and replaces the previous one, so mKonaCard
            // and both exchange methods use the latest instance.
            konaN = new KonaN(getApplicationContext(),
                    DorletecConfig.PROXYBASEURL, "TSM01");
            konaN.setSSLEnable(true);
            // Runs the server check off the UI thread; its result is not used, and failures are
            // only printed.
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
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Android requires foreground dispatch to be disabled before the activity finishes
            // pausing, paired with the enable call in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Both exception types are printed and swallowed, so a failed check never reaches the UI or
     * changes the NFC mode.
     */
    public void checkAliveServer() {
        try {
            konaN.checkAliveServer();
        } catch (KonaNException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only tech-discovered intents are handled; any other action, or a tap while the mode is
        // NONE, is ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            if( currentNFCAction == NFC_ACTION_PAY){
                // Pay mode only dismisses the prompt, resets the mode and shows a toast saying the
                // feature is not yet available.
                showDialog(false);
                currentNFCAction = NFC_ACTION_NONE;
                Toast.makeText(this, "暂时还未开通此功能", Toast.LENGTH_LONG).show();
            }else if(currentNFCAction == NFC_ACTION_WRITE) {
                // Write mode swaps the tap prompt for a hold-still message, wraps the tag from
                // EXTRA_TAG in a KonaCard and starts the update exchange.
                showDialog("已经检测到卡片，请不要移动\n此过程大概需要30-60秒");
                try {
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    mKonaCard = new KonaCard(tag);
                    // The mode is reset before the exchange runs. So the catch below passes true
                    // to showDialog only when the failure came earlier, for example from the
                    // KonaCard constructor. In that case the tap prompt reappears and the next tap
                    // retries the write; a failure after this line just dismisses the dialog.
                    currentNFCAction = NFC_ACTION_NONE;
                    exchangeServiceDataUpdate("2A831AC6285C1524A102020000001E");
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(currentNFCAction == NFC_ACTION_WRITE);
                    Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The card from the latest write tap, used by both exchange methods.
     */
    private KonaCard mKonaCard;
    private KonaN konaN;
    /**
     * Single dialog slot: every path that shows a dialog dismisses the previous one first, so at
     * most one of these dialogs is open.
     */
    private AlertDialog cardProgressDialogFragment;
    /**
     * true dismisses any dialog and shows a fresh tap prompt; false only dismisses it, and the
     * field keeps the dismissed dialog.
     */
    public void showDialog(boolean keepSilent) {
        if (keepSilent) {
            if (cardProgressDialogFragment != null) cardProgressDialogFragment.dismiss();
            cardProgressDialogFragment = LightProgressDialog.create(this,"请把慧生活卡片贴近手机背面，并保持!");
            cardProgressDialogFragment.show();
        } else {
            if (cardProgressDialogFragment != null) cardProgressDialogFragment.dismiss();
        }
    }

    public void showDialog(String text) {
        if (cardProgressDialogFragment != null) cardProgressDialogFragment.dismiss();
        cardProgressDialogFragment = LightProgressDialog.create(this,text);
        cardProgressDialogFragment.show();
    }

    /**
     * Builds the record fields as a string map nested under one outer key, then sends it with the
     * card AID, the flow name and version "1.0.0". The asynchronous result goes to
     * mExchangeServiceDataHandler. A KonaNException thrown at once goes to mHandler instead, which
     * dismisses the dialog and resets the mode in the same way.
     */
    public void exchangeServiceDataUpdate(String service_id) {
        byte[] AID = DorletecConfig.MASTERCARDAID;
        String flow = "UPDATE_PRODUCT_RECORD";
        String version = "1.0.0";
        Map<String, String> unDefinedData = new HashMap<String, String>();
        unDefinedData.put("PRODUCT_PRODUCT_ID", "0008");
        unDefinedData.put("PRODUCT_DISTRIBUTOR_ID", "5566");
        unDefinedData.put("PRODUCT_VALID_TIME_START", "150708120000");
        unDefinedData.put("PRODUCT_VALID_TIME_END", "150717120000");
        unDefinedData.put("PRODUCT_VALID_COUNT", "0005");
        unDefinedData.put("PRODUCT_SHOP_ID", "00C2");
        unDefinedData.put("PRODUCT_PURCHASE_TIME", "150709113100");
        unDefinedData.put("PRODUCT_AUTH_NO", "1122334455667788");
        unDefinedData
                .put("PRODUCT_EXTRA",
                        "CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5");
        Map<String, Object> exchageData = new HashMap<String, Object>();
        exchageData.put("315041592E5359532E4444463030", unDefinedData);
        try {
            konaN.exchangeServiceData(mKonaCard, AID, service_id, version,
                    flow, exchageData, mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            Message msg = mHandler.obtainMessage();
            msg.what = SOME_EXCEPTION;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Maps arg1 to a toast: 0 is success, 1001 asks the user not to remove the card, 1002 reports
     * a network failure, and any other code is printed and reported as a general failure.
     */
    private Handler mExchangeServiceDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            if (msg.arg1 == 1001)
                Toast.makeText(ItHomePageActivity.this, "操作失败！请中途不要拿走卡片！",
                        Toast.LENGTH_SHORT).show();
            else if (msg.arg1 == 1002) {
                Toast.makeText(ItHomePageActivity.this, "网络连接失败！", Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(ItHomePageActivity.this, "操作成功！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                System.out.println("---> exchange return code:" + msg.arg1);
                Toast.makeText(ItHomePageActivity.this, "操作失败！", Toast.LENGTH_SHORT)
                        .show();
            }
            // An ArrayList in obj is treated as a list of strings, and each entry is printed; any
            // other obj is ignored.
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                @SuppressWarnings("unchecked")
                ArrayList<String> returnList = (ArrayList<String>) msg.obj;
                if (returnList != null && returnList.size() != 0) {
                    for (String apdu : returnList) {
                        System.out.println("--->: read :" + apdu);
                    }
                }
            }

            // Reset whatever the outcome, so a new button press is needed before the next card is
            // acted on.
            currentNFCAction = NFC_ACTION_NONE;
        }

    };


    /**
     * 直接使用exchange 读取卡片数据
     */
    public void exchangeServiceDataRead(String service_id) {
        // Same request as the update, but with the read flow and an empty inner map under the same
        // outer key; results go to the same Handler.
        byte[] AID = DorletecConfig.MASTERCARDAID;
        String flow = "READ_PRODUCT_RECORD";
        String version = "1.0.0";
        Map<String, Object> exchageDataRead = new HashMap<String, Object>();
        exchageDataRead.put("315041592E5359532E4444463030",
                new HashMap<String, String>());
        try {
            konaN.exchangeServiceData(mKonaCard, AID, service_id, version,
                    flow, exchageDataRead, mExchangeServiceDataHandler);

        } catch (KonaNException e) {
            e.printStackTrace();
            Message msg = mHandler.obtainMessage();
            msg.what = SOME_EXCEPTION;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created as a field initializer, this Handler binds to the looper of the thread that
     * constructs the activity and receives only the synchronous exception messages from the
     * exchange methods.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            if (msg.what == NOT_LOGIN_CARD) {
                Toast.makeText(ItHomePageActivity.this, "这不是登录选择的卡片!",
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == SOME_EXCEPTION) {
                // For SOME_EXCEPTION, obj holds the exception message as put there by the exchange
                // methods.
                String info = (String) msg.obj;
                Toast.makeText(ItHomePageActivity.this, info, Toast.LENGTH_SHORT).show();
            }
            currentNFCAction = NFC_ACTION_NONE;
        }

    };

    /**
     * Only creates the dialog and the caller shows it. An earlier dialog is dismissed here, and
     * later showDialog calls dismiss this one.
     */
    private AlertDialog getDialog() {
        if (cardProgressDialogFragment != null) cardProgressDialogFragment.dismiss();
        cardProgressDialogFragment = LightProgressDialog.create(this,
                "请把慧生活卡片贴近手机背面，并保持!");
        return cardProgressDialogFragment;
    }

    /**
     * 获取购物车商品数量
     */

    private class GetShoppingCartGoodsCount extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Every Java platform must support UTF-8, so the catch below is not expected to
                // run.
                String data = new String(responseBody, "UTF-8");
                badger.setText(data);
                badger.setVisibility(View.VISIBLE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }
}
