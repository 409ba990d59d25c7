/*
 * Shows one tourism order's details and lets the user pay for it, cancel it, or write it onto a
 * card over NFC. The order comes in as a serialized extra or from saved state, and every create
 * and resume asks itHomePageService for its detail. GetOrderDetail fills the views and enables the
 * pay, cancel and write buttons according to the order's state code. Paying runs unifiedOrder and
 * then a WeChat pay request. Writing arms currentNFCAction so that the next tag, delivered through
 * foreground dispatch, goes to konaN, whose results come back through two Handlers. A successful
 * write, cancel or payment sets a result and finishes.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.NotifyPayRespond;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.OrderState;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.RespondJson;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.ItOrderStateUtils;
import cn.garnotra.ilife.android.intelligent_tourism.core.util.common.VerifyUtil;
import cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayProductAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.order_list.OrderDetailAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderDetail;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderList;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayStatusClass;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.alertive_drawable_textview.AlertiveDrawableTextView;
import cn.garnotra.ilife.android.public_ui.alertive_drawable_textview.AlertiveDrawableTextViewDelegator;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.WXPay;
import cn.garnotra.ilife.android.wxapi.WXPayEntryActivity;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_order_detail)
public class ItOrderDetailActivity extends YMRoboActionBarActivity {
    /**
     * Values of Message.what read by mHandler: NOT_LOGIN_CARD shows a wrong-card toast, and
     * SOME_EXCEPTION shows msg.obj as the toast text.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;


    ///////// toolbar //////////
    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    ///////// nfc ////////
    private NfcAdapter mNfcAdapter;

    /**
     * Decides what onNewIntent does with the next discovered tag. The write button sets it to
     * NFC_ACTION_WRITE, and it goes back to NFC_ACTION_NONE as soon as a tag is taken, or when
     * either handler runs.
     */
    public static final int NFC_ACTION_NONE = 0;
    public static final int NFC_ACTION_PAY = 1;
    public static final int NFC_ACTION_WRITE = 2;
    private int currentNFCAction = NFC_ACTION_NONE;

    // 取消订单的返回
    public static int RESULT_CODE_CANCEL = 35;
    /**
     * writeSucc returns this code with the order in the "itOrder" extra.
     */
    public static int RESULT_CODE_WRITE = 51;
    public static int RESULT_CODE_PAY = 67;


    ///////////// 写卡开始 ////////////////
    private KonaN konaN;
    /**
     * Shared by both showDialog overloads and getDialog. Each of them dismisses the previous
     * dialog before creating a new one, so this field holds the card dialog currently shown.
     */
    private AlertDialog cardProgressDialogFragment;
    /**
     * Wraps the tag taken in onNewIntent. Both exchangeServiceData methods pass it to konaN, so a
     * tag must have been discovered before they run.
     */
    private KonaCard mKonaCard;

    /**
     * Injected by RoboGuice. It sends every order request from this screen, and onStop calls
     * cancelRequest(true) on it.
     */
    @Inject
    private ItHomePageService itHomePageService;
    @InjectView(R.id.progress)
    private ProgressIndicator progressIndicator;
    /**
     * The order number from the last successful detail response, and null until one arrives. pay,
     * cancel and the post-payment branch in onResume all send it, not itOrder's number.
     */
    private String orderNumString;

    /**
     * Comes from the intent extra, or from the saved bundle when the activity is recreated. Only
     * its order number is read here, for the detail request, and writeSucc hands it back to the
     * caller.
     */
    private ItOrderList itOrder;
    private OrderDetailAdapter orderDetailAdapter;
    private ItPayProductAdapter itPayProductAdapter;

    @InjectView(R.id.main_scroll_view)

    private ScrollView scrollView;
    //    订单编号
    @InjectView(R.id.order_number)
    private TextView orderNum;
    //    订单状态
    @InjectView(R.id.state)
    private TextView stateTv;
    //    应付金额
    @InjectView(R.id.payable_amount)
    private TextView payableAmount;
    //    应付截止时间
    @InjectView(R.id.payable_deadline_time)
    private TextView payableDeadlineTime;
    //    优惠金额
    @InjectView(R.id.preferentail_amount)
    private TextView preferentailAmount;
    //   手续费
    @InjectView(R.id.fee)
    private TextView fee;
    //    优惠价
    @InjectView(R.id.preferntial_price)
    private TextView preferntialPrice;
    //    客户姓名
    @InjectView(R.id.customer_name)
    private TextView customerName;
    //    销售价
    @InjectView(R.id.sales_price)
    private TextView salesPrice;
    //    客户电话
    @InjectView(R.id.customer_phone)
    private TextView customerPhone;

    /**
     * Receives a header view once, together with the first adapter, in GetOrderDetail.
     */
    @InjectView(R.id.product_listview)
    private WrapContentHeightListView productList;

    private int type;
    private float totalPrice;
    @InjectView(R.id.action_write)
    private TextView actionWrite;
    @InjectView(R.id.action_pay)
    private AlertiveDrawableTextView actionPay;
    @InjectView(R.id.action_cancel)
    private AlertiveDrawableTextView actionCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The RoboGuice view injection happens in here, so actionPay and the other injected views
        // are set from this point on.
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("订单详情");

        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);

        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        titleTv.setTextColor(getResources().getColor(R.color.white));

        // Returns null on a device without NFC. onResume and onPause check for null, so the screen
        // still works without NFC, but no tag ever arrives.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Intent intent = getIntent();
        itOrder = (ItOrderList) intent.getSerializableExtra("ItOrderList");
        type = intent.getIntExtra("type", -1);
        // The saved bundle overrides the intent extras, so a recreated activity keeps the order
        // and type it had before.
        if (savedInstanceState != null) {
            itOrder = (ItOrderList) savedInstanceState.getSerializable("ItOrderList");
            type = savedInstanceState.getInt("type");
        }

        // The delegator reports each tap together with the enabled flag that GetOrderDetail set
        // through setIsEnable. A tap on a disabled button does nothing.
        actionPay.setAlertiveDrawableTextViewDelegator(new AlertiveDrawableTextViewDelegator() {
            @Override
            public void onTextViewClicked(View view, boolean enable) {
                if (enable) {
                    pay();
                }
            }
        });

        actionCancel.setAlertiveDrawableTextViewDelegator(new AlertiveDrawableTextViewDelegator() {
            @Override
            public void onTextViewClicked(View view, boolean enable) {
                if (enable) {
                    cancel();
                }
            }
        });


        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // onResume runs right after onCreate and sends the same detail request again. Each
        // response refills the views, so a second response is harmless.
        progressIndicator.setVisibility(View.VISIBLE);
        itHomePageService.getOrderDetail(itOrder.getOrderNum(), new GetOrderDetail());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate when the system recreates the activity.
        outState.putSerializable("ItOrderList", itOrder);
        outState.putInt("type", type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the activity is resumed, NFC intents matching DorletecConfig's filters and tech
        // lists are delivered to this activity. The SINGLE_TOP PendingIntent makes the tag arrive
        // through onNewIntent on this same instance instead of starting a new one.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, PendingIntent
                    .getActivity(this, 0, new Intent(this, getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0), DorletecConfig.IntentFilters,
                    DorletecConfig.TechLists);

        // A new KonaN client is built on each resume with the proxy URL and "TSM01". The write
        // path in onNewIntent uses whichever instance is current.
        konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
        konaN.setSSLEnable(true);
        // The check runs on a separate thread, not the main thread. Any failure is only printed by
        // checkAliveServer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAliveServer();
            }
        }).start();//使用插件前先检查插件外接的Service是否在线
        // The detail is fetched again on every resume, so the state and buttons reflect changes
        // made while this screen was in the background, such as a payment.
        // Back from WeChat with the order paid: the server is told, and ChangeOrderState ends here.
        if (WXPayEntryActivity.payResult == 0 && orderNumString != null) {
            // Clearing the flag before the request means a later resume does not report the same
            // payment a second time.
            WXPayEntryActivity.payResult = -2;
            itHomePageService.changeOrderState(orderNumString, new ChangeOrderState());
        }
        // itOrder is null only when neither the intent nor the saved state carried an order. In
        // that case no detail is requested.
        if (itOrder != null) {
            progressIndicator.setVisibility(View.VISIBLE);
            itHomePageService.getOrderDetail(itOrder.getOrderNum(), new GetOrderDetail());
        }
    }

    @Override
    protected void onPause() {
        if (mNfcAdapter != null) {
            // Foreground dispatch is turned off before super.onPause, so tags are no longer sent
            // to this activity once it is paused.
            mNfcAdapter.disableForegroundDispatch(this);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        itHomePageService.cancelRequest(true);
    }

    /**
     * Both KonaNException and NullPointerException are caught and printed only. A failed check
     * does not stop the screen or block a later write attempt.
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
        // Only ACTION_TECH_DISCOVERED is handled. Any other intent, or a tag arriving while
        // currentNFCAction is NONE, is ignored.
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // The action is reset before the delay, so another tag within the 3000 ms is ignored.
            // After 3 seconds the dialog is closed and pay() starts the order request.
            if (currentNFCAction == NFC_ACTION_PAY) {
                showDialog("已经检测到卡片，请不要移动");
                currentNFCAction = NFC_ACTION_NONE;
                // onNewIntent runs on the main thread, so this Handler posts back to it, where
                // dismissing the dialog is allowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardProgressDialogFragment.dismiss();
                        pay();
                    }
                }, 3000);

            } else if (currentNFCAction == NFC_ACTION_WRITE) {
                showDialog("已经检测到卡片，请不要移动\n此过程大概需要30-60秒");
                // 获取设备上面的TAG 封装成KonaCard，以供给KonaN实现交互
                try {
                    // "android.nfc.extra.TAG" is the key NfcAdapter uses for the discovered Tag.
                    Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
                    mKonaCard = new KonaCard(tag);
                    // Resetting before the exchange keeps a second tag during the 30 to 60 second
                    // write from starting another one.
                    currentNFCAction = NFC_ACTION_NONE;
                    // The fixed service id passed to konaN. The outcome arrives later in
                    // mExchangeServiceDataHandler.
                    exchangeServiceDataUpdate("2A831AC6285C1524A102020000001E");
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = mHandler.obtainMessage();
                    message.what = SOME_EXCEPTION;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * With true, the current dialog is replaced by the prompt to hold the card against the back of
     * the phone. With false, the current dialog is only dismissed.
     */
    public void showDialog(boolean SHOWWHICH) {
        if (SHOWWHICH) {

            if (cardProgressDialogFragment != null) {
                cardProgressDialogFragment.dismiss();
            }
            cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");

            cardProgressDialogFragment.show();
        } else {

            if (cardProgressDialogFragment != null) {
                cardProgressDialogFragment.dismiss();
            }
        }
    }

    /**
     * Replaces any current card dialog with a progress dialog that shows the given text.
     */
    public void showDialog(String Message) {
        if (cardProgressDialogFragment != null) {
            cardProgressDialogFragment.dismiss();
        }
        cardProgressDialogFragment = LightProgressDialog.create(this, Message);
        cardProgressDialogFragment.show();
    }

    /**
     * Does the same as showDialog(true) but also returns the dialog. The write button calls show()
     * on it again.
     */
    private AlertDialog getDialog() {
        if (cardProgressDialogFragment != null) {
            cardProgressDialogFragment.dismiss();
        }
        cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
        cardProgressDialogFragment.show();
        return cardProgressDialogFragment;
    }

    /**
     * konaN reports write and read results here. Because this Handler is created as a field while
     * the activity is built on the main thread, the toasts and dialog calls below run on that
     * thread. msg.arg1 carries the result code, and each listed code gets its own toast. Only code
     * 0 calls writeSucc, which finishes the screen.
     */
    private Handler mExchangeServiceDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            if (msg.arg1 == 1001) {
                Toast.makeText(ItOrderDetailActivity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(ItOrderDetailActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(ItOrderDetailActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                writeSucc();
            } else {
                System.out.println("---> exchange return code:" + msg.arg1);
                Toast.makeText(ItOrderDetailActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }

            // When the result carries a list of strings, each string is printed to standard output
            // and nothing else is done with it.
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                @SuppressWarnings("unchecked")
                ArrayList<String> returnList = (ArrayList<String>) msg.obj;
                if (returnList != null && returnList.size() != 0) {
                    for (String apdu : returnList) {
                        System.out.println("--->: read :" + apdu);
                    }
                }
            }
            // Clears the action after every result, so the write button must be tapped again
            // before the next tag is used.
            currentNFCAction = NFC_ACTION_NONE;
        }

    };

    /**
     * Builds one inner map of fixed product fields under one fixed key. It then asks konaN to run
     * UPDATE_PRODUCT_RECORD on mKonaCard for the DorletecConfig.MASTERCARDAID application, version
     * "1.0.0". The serviceId argument is passed through unchanged.
     */
    public void exchangeServiceDataUpdate(String serviceId) {
        Map<String, String> unDefinedData = new HashMap<String, String>();
        unDefinedData.put("PRODUCT_PRODUCT_ID", "0008");
        unDefinedData.put("PRODUCT_DISTRIBUTOR_ID", "5566");
        unDefinedData.put("PRODUCT_VALID_TIME_START", "150708120000");
        unDefinedData.put("PRODUCT_VALID_TIME_END", "150717120000");
        unDefinedData.put("PRODUCT_VALID_COUNT", "0005");
        unDefinedData.put("PRODUCT_SHOP_ID", "00C2");
        unDefinedData.put("PRODUCT_PURCHASE_TIME", "150709113100");
        unDefinedData.put("PRODUCT_AUTH_NO", "1122334455667788");
        unDefinedData.put("PRODUCT_EXTRA", "CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5BCE4CFEDD6C7D3CEBEC6B5EAB5A5");
        Map<String, Object> exchageData = new HashMap<String, Object>();
        exchageData.put("315041592E5359532E4444463030", unDefinedData);
        // Errors raised while the call is being made go to mHandler. Results delivered later go to
        // mExchangeServiceDataHandler.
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
     * Works like exchangeServiceDataUpdate, but the inner map under the same key is empty and the
     * operation is READ_PRODUCT_RECORD. Any strings returned are printed by
     * mExchangeServiceDataHandler.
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
     * Handles only the failures posted from onNewIntent and the exchange methods. It closes the
     * card dialog, shows a toast that depends on msg.what, and clears currentNFCAction.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog(false);
            if (msg.what == NOT_LOGIN_CARD) {
                Toast.makeText(ItOrderDetailActivity.this, "这不是登录选择的卡片!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SOME_EXCEPTION) {
                String information = (String) msg.obj;
                Toast.makeText(ItOrderDetailActivity.this, information, Toast.LENGTH_SHORT).show();
            }
            currentNFCAction = NFC_ACTION_NONE;
        }
    };

    /**
     * Sends orderNumString, so it relies on a detail response having arrived. UnifiedOrder
     * continues the flow when the server answers.
     */
    private void pay() {
        progressIndicator.setVisibility(View.VISIBLE);
        itHomePageService.unifiedOrder(orderNumString, new UnifiedOrder());
    }

    //微信支付
    private void weChatPayAction(cn.garnotra.ilife.android.intelligent_tourism.pojo.UnifiedOrder unifiedOrder) {
        // fromWhere is set to 2 before the request is sent. WXPayEntryActivity.payResult, which
        // onResume checks for 0, carries the outcome back to this screen.
        WXPay wxPay = new WXPay(this);
        WXPayEntryActivity.fromWhere = 2;
        wxPay.sendPayReq(unifiedOrder.getPrepayId(), unifiedOrder.getNonceStr(), unifiedOrder.getTimeStamp(), unifiedOrder.getPaySign());
    }

    private void cancel() {
        // Asks for a reason in a dialog. Only the confirm button sends returnOrder, and an empty
        // reason is sent as it is.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_alert_input, null);
        final EditText cancelReasonInput = (EditText) dialogView.findViewById(R.id.alert_input);
        AlertDialog inputDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String reason = cancelReasonInput.getText().toString();
                        progressIndicator.setVisibility(View.VISIBLE);
                        itHomePageService.returnOrder(orderNumString, reason, new ReturnOrder());
                        dialogInterface.dismiss();
                    }
                }).create();
        inputDialog.show();
    }

    /**
     * When disabled, the click listener is removed, so taps do nothing beyond the gray background.
     * When enabled, a tap shows the hold-card dialog and arms NFC_ACTION_WRITE, so the next tag
     * starts the record update.
     */
    private void setWriteCartButtonEnable(boolean enable) {
        if (enable) {
            actionWrite.setBackgroundResource(R.drawable.bg_round_orange);
            actionWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDialog().show();
                    currentNFCAction = NFC_ACTION_WRITE;
                }
            });
        } else {
            actionWrite.setBackgroundResource(R.drawable.bg_round_gray_selected);
            actionWrite.setOnClickListener(null);
        }
    }

    /**
     * Called only from mExchangeServiceDataHandler for code 0. It returns RESULT_CODE_WRITE with
     * the order so the caller can react to the write.
     */
    private void writeSucc() {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("itOrder", itOrder);
        setResult(RESULT_CODE_WRITE, resultIntent);
        finish();
    }

    /**
     * Response handler for a payment status query. It hides the progress indicator on both the
     * success and failure paths.
     */
    private class QueryOrderStatus implements ILifeJsonResponseInterface<ItPayStatusClass> {

        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItPayStatusClass itPayStatusClass) {
            progressIndicator.setVisibility(View.GONE);
            if (itPayStatusClass.isSuccess()) {

                String remark = itPayStatusClass.getResultMark();
                if (remark.equals("SUCCESS")) {
                    // 完成

                } else if (remark.equals("REFUND")) {
                    // 已经取消

                } else if (remark.equals("NOTPAY")) {
                    // 还没开始 去支付

                } else if (remark.equals("CLOSED")) {
                    // 已关闭

                } else if (remark.equals("REVOKED")) {
                    // 已撤销

                } else if (remark.equals("USERPAYING")) {
                    // 用户支付中

                } else if (remark.equals("PAYERROR")) {
                    // 支付失败

                }
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            progressIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * A successful response's getObj() carries the prepay id, nonce, timestamp and signature that
     * weChatPayAction forwards. On a connection failure only the progress indicator is hidden,
     * with no message.
     */
    private class UnifiedOrder implements ILifeJsonResponseInterface<ItPayClass> {

        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItPayClass itPayClass) {
            progressIndicator.setVisibility(View.GONE);
            if (itPayClass.isSuccess()) {
                weChatPayAction(itPayClass.getObj());
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            progressIndicator.setVisibility(View.GONE);
        }
    }

    private class ReturnOrder implements ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> {

        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItGenericTypeClass<Void, Void> voidVoidItGenericTypeClass) {
            progressIndicator.setVisibility(View.GONE);

            // RN "1" means the cancel succeeded. Any other value shows the server's RI text and
            // the screen stays open.
            if (voidVoidItGenericTypeClass.getRN().equals("1")) {
                Toast.makeText(ItOrderDetailActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                // 做本地修改
                ItOrderStateUtils.setAllOrderState(MyApplication.getInstance().getOrderStates(), true);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(ItOrderDetailActivity.this, voidVoidItGenericTypeClass.getRI(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            progressIndicator.setVisibility(View.GONE);
            Toast.makeText(ItOrderDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the server's answer after a WeChat payment that reported 0. The response is first
     * passed through VerifyUtil.checkResult and then parsed into a NotifyPayRespond. A resCode of
     * "success" ends the screen with RESULT_OK.
     */
    private class ChangeOrderState implements ILifeJsonResponseInterface<RespondJson> {

        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, RespondJson respondJson) {
            String result = VerifyUtil.checkResult(respondJson);
            NotifyPayRespond notifyPayRespond = VerifyUtil.parseNotifyJson(result);
            if (notifyPayRespond.getResCode().equals("success")) {

                Toast.makeText(ItOrderDetailActivity.this, "付款成功", Toast.LENGTH_LONG).show();
                List<OrderState> list = MyApplication.getInstance().getOrderStates();

                ItOrderStateUtils.setAllOrderState(list, true);

                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(ItOrderDetailActivity.this, notifyPayRespond.getResMsg(), Toast.LENGTH_LONG).show();
            }
            // The progress indicator is hidden after either branch.
            progressIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Toast.makeText(ItOrderDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    //    查询订单详情
    private class GetOrderDetail implements ILifeJsonResponseInterface<ItGenericTypeClass<ItOrderDetail.ItOrderListDetail, ItOrderDetail.ItOrderObjectDetail>> {

        /**
         * RN "1" means the detail was found. The state code then decides which buttons are active.
         */
        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItGenericTypeClass<ItOrderDetail.ItOrderListDetail, ItOrderDetail.ItOrderObjectDetail> voidVoidItGenericTypeClass) {
            progressIndicator.setVisibility(View.GONE);
            if (voidVoidItGenericTypeClass.getRN().equals("1")) {
                ItOrderDetail.ItOrderObjectDetail object = voidVoidItGenericTypeClass.getObj();
                orderNumString = object.getOrderNumber();
                orderNum.setText(orderNumString);
                // The state arrives as a string and is parsed to an int. Codes 1 to 5 have named
                // states, and any other value falls to the default case, where only pay is
                // enabled. For example, "2" (paid) enables cancel and write, "3" (partially
                // written) enables only write, and "0" is treated as new and unpaid.
                int orderState = Integer.valueOf(object.getState());
                String stateStr;
                switch (orderState) {
                    case 1:
                        stateStr = "完成";
                        actionPay.setIsEnable(false);
                        actionCancel.setIsEnable(false);
                        setWriteCartButtonEnable(false);
                        break;
                    case 2:
                        stateStr = "已付款";
                        actionPay.setIsEnable(false);
                        actionCancel.setIsEnable(true);
                        setWriteCartButtonEnable(true);
                        break;
                    case 3:
                        stateStr = "部分写卡";
                        actionPay.setIsEnable(false);
                        actionCancel.setIsEnable(false);
                        setWriteCartButtonEnable(true);
                        break;
                    case 4:
                        stateStr = "待审核";
                        actionPay.setIsEnable(false);
                        actionCancel.setIsEnable(false);
                        setWriteCartButtonEnable(false);
                        break;
                    case 5:
                        stateStr = "已取消";
                        actionPay.setIsEnable(false);
                        actionCancel.setIsEnable(false);
                        setWriteCartButtonEnable(false);
                        break;
                    default:
                        stateStr = "新建_未付款";
                        actionPay.setIsEnable(true);
                        actionCancel.setIsEnable(false);
                        setWriteCartButtonEnable(false);
                        break;
                }

                stateTv.setText(stateStr);
                payableAmount.setText(String.valueOf(object.getPayableAmount()));
                salesPrice.setText(String.valueOf(object.getSalesPrice()));
                fee.setText(String.valueOf(object.getFee()));
                preferntialPrice.setText(String.valueOf(object.getPreferentialPrice()));
                preferentailAmount.setText(String.valueOf(object.getPreferentialAmount()));
                customerName.setText(object.getCustomerName());
                customerPhone.setText(object.getCustomerPhone());
                payableDeadlineTime.setText(object.getPayableDeadline());

                // The first response creates the adapter and adds the header once, before
                // setAdapter. Later responses, which arrive on every resume, only replace the list
                // data, so the header is not added twice.
                if (orderDetailAdapter == null) {
                    productList.addHeaderView(getLayoutInflater().inflate(R.layout.order_list_header, null));
                    productList.setHeaderDividersEnabled(true);
                    orderDetailAdapter = new OrderDetailAdapter(ItOrderDetailActivity.this, voidVoidItGenericTypeClass.getList());
                    productList.setAdapter(orderDetailAdapter);
                } else {
                    orderDetailAdapter.updateAdapter(voidVoidItGenericTypeClass.getList());
                }

                // Returns the scroll view to the top after each refill.
                scrollView.smoothScrollTo(0, 0);

            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // A failed detail request leaves the views as they were and shows the error message in
            // a toast.
            progressIndicator.setVisibility(View.GONE);
            Toast.makeText(ItOrderDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
