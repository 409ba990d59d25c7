/*
 * Hosts a tabbed goods screen and an NFC card workflow. onCreate reads initType, keyWord, title
 * and pageOffset from the launching intent, or from saved state, which overrides them. It builds a
 * ViewPager of fragments and wires five bottom-bar labels, which onPageSelected and
 * onTextViewClicked keep in step with the current page. Fragments call back through the listener
 * and delegator interfaces: adding to the cart refreshes a badge count over HTTP, and the pay or
 * write buttons arm currentNFCAction and show a prompt. While the activity is resumed, foreground
 * dispatch routes tag intents to onNewIntent, which acts on the armed action; results come back
 * through two Handlers that both reset the action to none.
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
public class ItHomePageVer2Activity extends YMRoboActionBarActivity implements ItHomePageFragmentListener,
        OnSelectableTextViewClickedListener, ViewPager.OnPageChangeListener, ItOrderFragmentDelegator {
    /**
     * Values of Message.what handled by mHandler; for SOME_EXCEPTION the text to show travels in
     * msg.obj.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;
    @InjectView(R.id.viewpager)
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * The one tracked card prompt. getDialog and both showDialog overloads dismiss the old one
     * before replacing it, so at most one is referenced at a time, and showDialog(false) closes
     * whichever is current.
     */
    private AlertDialog cardProgressDialogFragment;
    public static final int NFC_ACTION_NONE = 0;
    public static final int NFC_ACTION_PAY = 1;
    public static final int NFC_ACTION_WRITE = 2;
    /**
     * Set by the pay and write buttons and read by onNewIntent, it decides what a discovered card
     * triggers. Every completion path sets it back to NFC_ACTION_NONE, so a tap with no armed
     * action does nothing.
     */
    private int currentNFCAction = NFC_ACTION_NONE;

    @InjectView(R.id.cl_home)
    private SelectableBottomTextView productTv;
    @InjectView(R.id.cl_more)
    private SelectableBottomTextView orderTv;
    @InjectView(R.id.cl_around)
    private SelectableBottomTextView aroundTv;
    @InjectView(R.id.cl_cart)
    private SelectableBottomTextView cartTv;
    @InjectView(R.id.cl_me)
    private SelectableBottomTextView meTv;


    AvailableGoodsType initType;
    String title = "享智游";
    String keyWord = "";
    /**
     * Index of the page to show first; 0 when the intent has no such extra.
     */
    private int pageOffset;

    @InjectView(R.id.badger)
    private TextView badger;


    @Inject
    private ItHomePageService itHomePageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        Intent intent = getIntent();
        // A missing extra leaves keyWord and initType null, and they are passed to the adapter
        // that way.
        keyWord = intent.getStringExtra("keyWord");
        initType = (AvailableGoodsType) intent.getSerializableExtra("initType");
        pageOffset = intent.getIntExtra("pageOffset", 0);
        title = intent.getStringExtra("title");
        // The same default title covers both a missing and an empty extra. Putting equals on the
        // literal keeps the null case from throwing even though the null test comes second.
        if ("".equals(title) || title == null) title = "享智游";

        /**** 从恢复的数据中获取值 ****/
        if (savedInstanceState != null) {
            initType = (AvailableGoodsType) savedInstanceState.getSerializable("initType");
            title = savedInstanceState.getString("title");
            keyWord = savedInstanceState.getString("keyWord");
            pageOffset = savedInstanceState.getInt("pageOffset");
        }

        titleTv.setText(title);
        viewPager.setAdapter(new ItHomeViewPagerAdapter(getSupportFragmentManager(), initType, keyWord));
        // Keeps up to four pages on either side alive, so switching between the tabs reuses the
        // existing fragments instead of rebuilding them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);

        productTv.setOnTextViewClickedListener(this);
        orderTv.setOnTextViewClickedListener(this);
        cartTv.setOnTextViewClickedListener(this);
        aroundTv.setOnTextViewClickedListener(this);
        meTv.setOnTextViewClickedListener(this);

        // Null on devices without NFC; onResume and onPause test for that before using it.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Selects the start page 300 ms after creation, without a scroll animation. When that page
        // differs from the current one, the change reaches onPageSelected, which updates the
        // bottom bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pageOffset, false);
            }
        }, 300);

    }


    /**
     * 保存本页中的成员变量，页面销毁过后数据不丢失
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("initType", initType);
        outState.putString("title", title);
        outState.putString("keyWord", keyWord);
        outState.putInt("pageOffset", pageOffset);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the label for the page: 0 clears them all, 1 is around, 2 is cart and also
        // hides the badge, 3 is order. Any higher position leaves the bar as it was, and meTv is
        // only ever deselected here.
        switch (position) {
            case 0:
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(false);

                break;
            case 1:
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(true);
                break;
            case 2:
                badger.setVisibility(View.GONE);
                cartTv.setTextViewSelected(true);
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(false);
                break;
            case 3:
                orderTv.setTextViewSelected(true);
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextViewClicked(View v) {
        // Home finishes the activity. Order, around and cart jump to pages 3, 1 and 2 without
        // animation. Me only deselects the other labels and does not change the page.
        switch (v.getId()) {
            case R.id.cl_home:
                finish();
                break;
            case R.id.cl_me:
                aroundTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                break;
            case R.id.cl_more:
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(false);
                viewPager.setCurrentItem(3, false);

                break;
            case R.id.cl_around:
                meTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                productTv.setTextViewSelected(false);
                cartTv.setTextViewSelected(false);

                viewPager.setCurrentItem(1, false);
                break;
            case R.id.cl_cart:
                badger.setVisibility(View.GONE);
                cartTv.setTextViewSelected(true);
                productTv.setTextViewSelected(false);
                orderTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                aroundTv.setTextViewSelected(false);
                viewPager.setCurrentItem(2, false);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAddCartOperatingSuccess() {
        // Keeps the literal id when there is no current user or the user's id is null or empty.
        // The count arrives later, asynchronously, in GetShoppingCartGoodsCount.
        String userId = "25";
        User user = MyApplication.getInstance().getCurrentUser();
        if (user != null && user.getUserId() != null && !"".equals(user.getUserId())) {
            userId = user.getUserId().toString();
        }
        itHomePageService.getCountOfCart(userId, new GetShoppingCartGoodsCount());
    }

    /**
     * Treats the whole response body as the count text: it decodes the bytes as UTF-8, puts them
     * in the badge and makes the badge visible. A failed request is ignored, so the badge keeps
     * its previous state.
     */
    private class GetShoppingCartGoodsCount extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String count = new String(responseBody, "UTF-8");
                badger.setText(count);
                badger.setVisibility(View.VISIBLE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        itHomePageService.cancelRequest(true);
    }

    @Override
    public void onPayButtonClicked(View view, ItOrder itOrder) {
        // Only arms the action and shows the prompt; the card itself is handled when its intent
        // reaches onNewIntent. The order argument is not used.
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

        // Result code 422 switches to page 3, the order page in the bottom bar, whatever the
        // request code was.
        if (resultCode == 422) {
            viewPager.setCurrentItem(3);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***************************** nfc 开始 ****************************************/
    private KonaN konaN;
    private NfcAdapter mNfcAdapter;
    private KonaCard mKonaCard;

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch sends matching tag intents back to this activity.
        // FLAG_ACTIVITY_SINGLE_TOP makes them arrive through onNewIntent instead of starting a new
        // instance. Android requires the matching disableForegroundDispatch call in onPause.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0), DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        // 连接前置服务端
        konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
        // A new client is created on every resume and replaces the previous one, so any exchange
        // started after a resume uses it.
        konaN.setSSLEnable(true);
        // 在线程中检查前置服务端是否在线
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAliveServer();
            }
        }).start();
    }


    @Override
    protected void onPause() {
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
        super.onPause();
    }

    /**
     * Runs on the worker thread started in onResume. Errors, including a NullPointerException, are
     * only printed, and the outcome of the check is neither stored nor shown.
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

        String action = intent.getAction();

        // Only ACTION_TECH_DISCOVERED is handled, and only while a button has armed an action; any
        // other tap falls through with no effect.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // The pay case closes the prompt, disarms and shows a message, without reading or
            // writing the card.
            if (currentNFCAction == NFC_ACTION_PAY) {
                showDialog(false);
                currentNFCAction = NFC_ACTION_NONE;
                Toast.makeText(this, "暂时还未开通此功能", Toast.LENGTH_LONG).show();
            } else if (currentNFCAction == NFC_ACTION_WRITE) {
                // Swaps the prompt for a hold-still message. It stays open until a Handler reply
                // or the catch below closes it.
                showDialog("已经检测到卡片，请不要移动\n此过程大概需要30-60秒");
                try {
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

                    mKonaCard = new KonaCard(tag);
                    // Disarmed before the exchange starts, so a second tap during a long write is
                    // ignored instead of starting another one.
                    currentNFCAction = NFC_ACTION_NONE;
                    exchangeServiceDataUpdate("2A831AC6285C1524A102020000001E");
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(false);
                    currentNFCAction = NFC_ACTION_NONE;
                }
            }
        }
    }

    /**
     * true recreates the fixed card prompt; false only dismisses the current one and does nothing
     * when there is none.
     */
    public void showDialog(boolean show) {
        if (show) {
            if (cardProgressDialogFragment != null)
                cardProgressDialogFragment.dismiss();
            cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
            cardProgressDialogFragment.show();
        } else {
            if (cardProgressDialogFragment != null) {
                cardProgressDialogFragment.dismiss();
            }
        }

    }

    public void showDialog(String message) {
        if (cardProgressDialogFragment != null)
            cardProgressDialogFragment.dismiss();
        cardProgressDialogFragment = LightProgressDialog.create(this, message);
        cardProgressDialogFragment.show();
    }


    /**
     * Gets the outcome of exchangeServiceData, closes the prompt and reports arg1. 0 is success,
     * 1001 says the card was taken away during the operation, 1002 is a network failure, and any
     * other code is logged and shown as a generic failure.
     */
    private Handler mExchangeServiceDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            ArrayList<String> returnList = null;
            if (msg.arg1 == 1001) {
                Toast.makeText(ItHomePageVer2Activity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(ItHomePageVer2Activity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(ItHomePageVer2Activity.this, "操作成功！", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("---> exchange return code:" + msg.arg1);
                Toast.makeText(ItHomePageVer2Activity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }
            // The instanceof test also rejects null. Each returned string is only printed.
            if (msg.obj != null && msg.obj instanceof ArrayList) {
                returnList = (ArrayList) msg.obj;
                if (returnList != null && returnList.size() != 0) {
                    for (String apdu : returnList) {
                        System.out.println("--->: read :" + apdu);
                    }
                }
            }
            currentNFCAction = NFC_ACTION_NONE;
        }
    };

    /**
     * Reports errors raised before an exchange could start, choosing the message by what. For
     * SOME_EXCEPTION it shows the exception text carried in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            switch (msg.what) {
                case NOT_LOGIN_CARD:
                    Toast.makeText(ItHomePageVer2Activity.this, "这不是登录选择的卡片!", Toast.LENGTH_SHORT).show();
                    break;
                case SOME_EXCEPTION:
                    String information = (String) msg.obj;
                    Toast.makeText(ItHomePageVer2Activity.this, information, Toast.LENGTH_SHORT).show();
                    break;
            }
            currentNFCAction = NFC_ACTION_NONE;
        }
    };

    /**
     * Builds a fixed set of product fields nested under a single key and starts an
     * UPDATE_PRODUCT_RECORD exchange on mKonaCard, which onNewIntent must have set first. The
     * reply goes to mExchangeServiceDataHandler. A KonaNException is sent to mHandler instead,
     * which closes the prompt and disarms.
     */
    public void exchangeServiceDataUpdate(String serviceId) {
        Map<String, String> unDefinedData = new HashMap<String, String>();
        unDefinedData.put("PRODUCT_PRODUCT_ID", "0008");   //0
        unDefinedData.put("PRODUCT_DISTRIBUTOR_ID", "5566");  //1
        unDefinedData.put("PRODUCT_VALID_TIME_START", "150708120000"); //2
        unDefinedData.put("PRODUCT_VALID_TIME_END", "150717120000"); //3 有效期限
        unDefinedData.put("PRODUCT_VALID_COUNT", "0005");  //4 有效次数
        unDefinedData.put("PRODUCT_SHOP_ID", "00C2");  //5 店铺id
        unDefinedData.put("PRODUCT_PURCHASE_TIME", "150709113100"); // 6 购买时间
        unDefinedData.put("PRODUCT_AUTH_NO", "1122334455667788"); // 7
        unDefinedData.put("PRODUCT_EXTRA", "CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5"); //8
        Map<String, Object> exchageData = new HashMap<String, Object>();
        exchageData.put("315041592E5359532E4444463030", unDefinedData);
        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", "UPDATE_PRODUCT_RECORD", exchageData, mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Runs the same exchange as the update, but with READ_PRODUCT_RECORD and an empty field map
     * under the same key. Results go to mExchangeServiceDataHandler, which prints any returned
     * list.
     */
    public void exchangeServiceDataRead(String serviceId) {
        Map<String, Object> exchageDataRead = new HashMap<String, Object>();
        exchageDataRead.put("315041592E5359532E4444463030", new HashMap<String, String>());
        try {
            konaN.exchangeServiceData(mKonaCard, DorletecConfig.MASTERCARDAID, serviceId, "1.0.0", "READ_PRODUCT_RECORD", exchageDataRead, mExchangeServiceDataHandler);
        } catch (KonaNException e) {
            e.printStackTrace();
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Dismisses an earlier prompt, then stores the new one in cardProgressDialogFragment so that
     * showDialog can dismiss it later.
     */
    private AlertDialog getDialog() {
        if (cardProgressDialogFragment != null)
            cardProgressDialogFragment.dismiss();
        // Only creates the prompt; onPayButtonClicked and onWriteButtonClicked call show() on the
        // result.
        cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
        return cardProgressDialogFragment;
    }

    /***************************** nfc 结束 ****************************************/


}
