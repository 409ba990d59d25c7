/*
 * Shows the recharge orders stored for a transit card read over NFC, and writes a chosen order's
 * amount onto that card. Foreground dispatch sends each tapped tag to onNewIntent, which acts on
 * current_NFC_ACTION. In read mode it reads the card number and calls loadOrder to fill the list.
 * readyUseOrder switches to write mode. The next tap then reads the balance, runs the
 * init-for-load APDU, sends its result to the server through requstInitLoad, and applies the
 * server's mac2 with a load APDU. After a good load it removes the order, notifies the server of
 * it and confirms the load.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.life.mianzhoutong.Coverter;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.BusOrder;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.BusOrderReturn;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadResult;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadReturn;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.tool.GHPublic;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The layout is inflated by RoboGuice before onCreate's body runs, so the injected listview and
 * no_data views are ready when initView and the HTTP callbacks touch them.
 */
@ContentView(R.layout.activity_bus_order)
public class BusOrderActivity extends RoboActivity
{
    @InjectView(R.id.listview)
    private ListView listView;

    @InjectView(R.id.no_data)
    private View noData;

    /**
     * One shared async client sends all four server calls: order list, init load, load confirm and
     * order notify.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Filled by loadOrder from the server reply; removeOrder later edits it in place, and the
     * adapter shows the same list.
     */
    private List<BusOrder> orderList;

    /**
     * Created only when loadOrder gets a non-empty list; removeOrder calls notifyDataSetChanged on
     * it.
     */
    BusOrderAdapter adapter;

    /**
     * Set from Coverter.getUid on every tech-discovered intent and sent as phCardNo in the
     * init-load request.
     */
    private String ph_card_no;

    /**
     * Chooses what the next tap does, and starts in read mode. readyUseOrder switches it to write
     * mode, and only a successful load APDU switches it back, so a failed recharge leaves the next
     * tap retrying the same order.
     */
    private int current_NFC_ACTION = 0;

    /**
     * Amount to load in hundredths: requstInitLoad and requestLoadConfirm divide it by 100 and
     * format two decimals, so 1000 is sent as "10.00". It is also passed to apduInitForLoad
     * unchanged.
     */
    private int current_NFC_WRITE_NUM = 0;

    /**
     * Id of the order picked in readyUseOrder, used after a successful load for removeOrder and
     * orderNotify.
     */
    private String current_NFC_ORDER;

    protected Toolbar toolbar;

    /**
     * The two values that current_NFC_ACTION can hold; onNewIntent ignores taps when the field
     * holds any other value.
     */
    private final int NFC_ACTION_READ_USER = 0;
    private final int NFC_ACTION_WRITE_MONEY = 1;

    /**
     * Holds at most one progress dialog at a time, because showDialog dismisses the old one before
     * it makes a new one.
     */
    private AlertDialog waitDialog;

    /**
     * Every APDU exchange and parse goes through this helper, reached by the thin private wrappers
     * further down.
     */
    private ApduHelper apduHelper = new ApduHelper();

    private NfcAdapter mNfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        initNFCAdapter();

        // After one second the tap prompt is shown and read mode is set, so the first tap loads
        // that card's orders.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tellNfc();
            }
        }, 1000);

    }

    /**
     * Sets the toolbar title and colour, and makes the back view finish the activity.
     */
    private void initView()
    {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText("充值订单");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BusOrderActivity.this.finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
    }

    private void initNFCAdapter()
    {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter the activity still opens; the missing support is shown in a toast and
        // recorded with the application, and onResume and onPause then show a toast rather than
        // touch foreground dispatch.
        if (mNfcAdapter == null)
        {
            Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication) getApplication()).addNfcException("不支持nfc");
        }
    }

    /**
     * Replaces any open dialog with the tap prompt and resets to read mode.
     */
    private void tellNfc()
    {
        showDialog("请把公交卡贴在手机背面");
        current_NFC_ACTION = NFC_ACTION_READ_USER;
    }

    /**
     * 绵州通订单查询接口
     * 
     * @param cardNo
     *            卡号
     * @param pageSize
     */
    private void loadOrder(final String cardNo, int pageSize)
    {
        // The dialog stays open until one of the callbacks below dismisses it, and each path there
        // dismisses it first.
        showDialog("正在查询");
        RequestParams params = new RequestParams();
        // Request fields posted to the order-list endpoint; the card number goes in account, the
        // page is fixed at 1, and pageSize limits how many orders come back (onNewIntent asks for
        // 20).
        params.put("type", 202);
        params.put("account", cardNo);
        params.put("state", 8);
        params.put("page", 1);// 页码默认是1
        params.put("pageSize", pageSize);

        // Both callbacks run on the UI thread, so they update the list and empty view directly.
        client.post(ILifeConstants.MianzhouUrlConst.orderList, params,
                new BaseJsonHttpResponseHandler<BusOrderReturn>()
                {

                    @Override
                    public void onSuccess(int i, Header[] headers, String rawJsonResponse,
                            BusOrderReturn response)
                    {
                        dismissDialog();

                        System.out.println("---rawjson:" + rawJsonResponse);

                        // Code 0 is the success case. Any other code shows the server's message
                        // and falls back to the empty view, as an HTTP failure does.
                        if (response.getMeta().getCode() == 0)
                        {
                            orderList = response.getData();
                            // A null or empty list shows the empty view and clears the previous
                            // adapter.
                            if (orderList == null || orderList.size() == 0)
                            {
                                listView.setAdapter(null);
                                if (noData.getVisibility() == View.GONE)
                                {
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                if (noData.getVisibility() == View.VISIBLE)
                                {
                                    noData.setVisibility(View.GONE);
                                }
                                // cardNo is handed to the adapter along with the list and this
                                // activity.
                                adapter = new BusOrderAdapter(orderList, BusOrderActivity.this,
                                        cardNo);
                                listView.setAdapter(adapter);
                            }
                        }
                        else
                        {
                            Toast.makeText(BusOrderActivity.this, response.getMeta().getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                            listView.setAdapter(null);
                            if (noData.getVisibility() == View.GONE)
                            {
                                noData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable,
                            String s, BusOrderReturn busOrderReturn)
                    {
                        // The HTTP status is shown as the error text, and the list is cleared so
                        // that orders from an earlier card stay hidden.
                        dismissDialog();
                        Toast.makeText(BusOrderActivity.this, "错误:" + i, Toast.LENGTH_SHORT).show();
                        listView.setAdapter(null);
                        if (noData.getVisibility() == View.GONE)
                        {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    // The raw body is parsed with Gson straight into BusOrderReturn; parseResponse
                    // runs for both success and failure replies.
                    @Override
                    protected BusOrderReturn parseResponse(String s, boolean b) throws Throwable
                    {
                        Gson gson = new Gson();
                        return gson.fromJson(s, BusOrderReturn.class);
                    }
                });
    }

    /**
     * Dismissing first stops an older dialog from being left on screen with no reference to close
     * it.
     */
    public void showDialog(String msg)
    {
        if (waitDialog != null)
        {
            waitDialog.dismiss();
        }
        waitDialog = LightProgressDialog.create(this, msg);
        waitDialog.show();
    }

    /**
     * The reference is kept after dismiss, so a later call only dismisses the same dialog again.
     */
    public void dismissDialog()
    {
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    /**
     * Tag intents come here because onResume enables foreground dispatch to this activity with
     * FLAG_ACTIVITY_SINGLE_TOP.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only tech-discovered intents are handled, and any other action is ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))
        {
            ph_card_no = Coverter.getUid(intent);
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            final IsoDep iso = IsoDep.get(tag);
            try
            {
                // The tag must be connected before any APDU is sent. Any exception from here on,
                // for example when the card leaves the field, closes the wait dialog and shows a
                // toast.
                iso.connect();

                // Read mode: check the card type, read its number, then query that card's orders.
                // Write mode below does the same check and read before it touches money.
                if (current_NFC_ACTION == NFC_ACTION_READ_USER)
                {
                    if (apduCheck(iso))
                    {
                        // An empty result here means the read failed, because apduUserNumber
                        // returns "" when the helper throws.
                        String cardNo = apduUserNumber(iso);
                        if (cardNo == null || cardNo.equals(""))
                        {
                            Toast.makeText(this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            loadOrder(cardNo, 20);
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "不支持此卡片", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (current_NFC_ACTION == NFC_ACTION_WRITE_MONEY)
                {
                    // Write mode steps: card check, card number, balance, init-for-load with the
                    // order amount, then a server call whose reply carries the values needed for
                    // the final load.
                    if (apduCheck(iso))
                    {
                        final String cardNo = apduUserNumber(iso);
                        if (cardNo == null || cardNo.equals(""))
                        {
                            Toast.makeText(this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            System.out.println("---> cardNo:" + cardNo);
                            // The balance is cast to int before the comparison with
                            // ApduHelper.WRONG_BALANCE, which marks a failed read.
                            int balance = (int) apduBalance(iso);
                            if (balance == ApduHelper.WRONG_BALANCE)
                            {
                                Toast.makeText(this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                System.out.println("--->余额:" + balance);
                                // The card's reply to init-for-load is checked with
                                // GHPublic.responsePositive; if it passes, it is split into mac1,
                                // money, random and trade.
                                String re = apduInitForLoad(iso, current_NFC_WRITE_NUM);
                                System.out.println("--->current_NFC_WRITE_NUM:"
                                        + current_NFC_WRITE_NUM);
                                System.out.println("--->re:" + re);
                                if (GHPublic.responsePositive(re))
                                {
                                    // The money field is hex, so parseMoneyHex(String) turns it
                                    // into a number that requstInitLoad sends as the balance,
                                    // divided by 100.
                                    InitForLoadResult result = parseInitResult(re);
                                    System.out.println("--->mac1:" + result.getMac1());
                                    System.out.println("--->原金额:"
                                            + parseMoneyHex(result.getMoney()));
                                    System.out.println("--->random:" + result.getRandom());
                                    System.out.println("--->trade:" + result.getTrade());

                                    // The handler captures iso and cardNo, so the load APDU in
                                    // onSuccess runs on the same tag connection opened above,
                                    // after this method has returned. The card must still be in
                                    // the field when the server replies.
                                    requstInitLoad(cardNo, parseMoneyHex(result.getMoney()),
                                            current_NFC_WRITE_NUM, ph_card_no, result.getRandom(),
                                            result.getTrade(), result.getMac1(), iso,
                                            new BaseJsonHttpResponseHandler<InitForLoadReturn>()
                                            {

                                                @Override
                                                public void onSuccess(int i, Header[] headers,
                                                        String s, InitForLoadReturn initForLoadReturn)
                                                {
                                                    // The success flag is compared as the string "true".
                                                    // A false flag shows the server's message and keeps
                                                    // write mode, so the next tap retries.
                                                    if (initForLoadReturn.getSuccess().equals("true"))
                                                    {
                                                        // The server's end date, end time and mac2 finish
                                                        // the load that apduInitForLoad started.
                                                        String msg = apduLoad(iso, initForLoadReturn.getData().getEndDate(),
                                                                initForLoadReturn.getData().getEndTime(),
                                                                initForLoadReturn.getData().getMac2());
                                                        System.out.println("--->load apdu response:"
                                                                + msg);
                                                        if (GHPublic.responsePositive(msg))
                                                        {
                                                            // Order of steps after a good load: drop the order
                                                            // from the list, go back to read mode, tell the
                                                            // server the order is used, then confirm the load
                                                            // with the first eight characters of the load reply
                                                            // as the tac.
                                                            removeOrder(current_NFC_ORDER);
                                                            // The order is used up: the next tap reads the card again.
                                                            current_NFC_ACTION = NFC_ACTION_READ_USER;
                                                            // The load's serialNo from the server is sent as
                                                            // verifyCode; orderNotify's success callback closes
                                                            // the wait dialog.
                                                            orderNotify(current_NFC_ORDER, initForLoadReturn.getData().getSerialNo(), 9,
                                                                    "已经消费");
                                                            requestLoadConfirm(
                                                                    cardNo,
                                                                    current_NFC_WRITE_NUM,
                                                                    initForLoadReturn.getData().getSerialNo(),
                                                                    msg.substring(0,8), "00");
                                                        }
                                                        else
                                                        {
                                                            // Write mode is kept, so the next tap starts the
                                                            // whole write sequence again for the same order.
                                                            Toast.makeText(BusOrderActivity.this, "充值失败，请重试", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(BusOrderActivity.this, initForLoadReturn.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int i, Header[] headers,
                                                        Throwable throwable, String s,
                                                        InitForLoadReturn initForLoadReturn)
                                                {
                                                    // Only the HTTP status is shown; the wait dialog
                                                    // stays open and write mode is kept.
                                                    Toast.makeText(BusOrderActivity.this, "错误:" + i,
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                protected InitForLoadReturn parseResponse(
                                                        String s, boolean b) throws Throwable
                                                {
                                                    Gson gson = new Gson();
                                                    return gson.fromJson(s, InitForLoadReturn.class);
                                                }
                                            });
                                }
                                else
                                {
                                    // The card refused init-for-load, so nothing was sent to the
                                    // server.
                                    Toast.makeText(BusOrderActivity.this, "交易失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "不支持此卡片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e)
            {
                // Catches failures from connect, the APDU wrappers and hex parsing that run in
                // this method; work done later inside the HTTP callbacks is outside this try.
                e.printStackTrace();
                dismissDialog();
                Toast.makeText(this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mNfcAdapter == null)
        {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The PendingIntent reopens this same activity with SINGLE_TOP, so tags arrive through
            // onNewIntent and do not start a new instance.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    0);

            // Tag filters and tech lists come from DorletecConfig, so only those tag kinds are
            // dispatched here while the activity is in front.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, DorletecConfig.IntentFilters,
                    DorletecConfig.TechLists);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mNfcAdapter == null)
        {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Foreground dispatch must be turned off before the activity leaves the foreground,
            // pairing with the enable in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Gate for both modes: a false result shows the unsupported-card toast and stops.
     */
    private boolean apduCheck(IsoDep iso)
    {
        return apduHelper.apduCheck(iso);
    }

    /**
     * Swallows helper exceptions and returns "" so callers need only an empty check; a null from
     * the helper is passed through, which is why callers check for null too.
     */
    private String apduUserNumber(IsoDep iso)
    {
        String usernumber = "";
        try
        {
            usernumber = apduHelper.apduUserNumber(iso);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return usernumber;
    }

    /**
     * The int overload passes the value to the helper; the String overload below parses hex.
     */
    private String parseMoneyHex(int money)
    {
        return apduHelper.parseMoneyHex(money);
    }

    private int parseMoneyHex(String money)
    {
        // Reads the string as base 16, so "000003E8" gives 1000. A non-hex string throws
        // NumberFormatException, which onNewIntent's catch turns into the read-failure toast.
        return Integer.valueOf(money, 16);
    }

    private long apduBalance(IsoDep iso)
    {
        return apduHelper.apduBalance(iso);
    }

    /**
     * money is the order amount in hundredths, as held in current_NFC_WRITE_NUM.
     */
    private String apduInitForLoad(IsoDep iso, int money)
    {
        return apduHelper.apduInitForLoad(iso, money);
    }

    private String apduLoad(IsoDep iso, String endDate, String endTime,
            String mac2)
    {
        return apduHelper.apduLoad(iso, endDate, endTime, mac2);
    }

    /**
     * Splits an init-for-load reply into the fields read in onNewIntent: mac1, money, random and
     * trade.
     */
    private InitForLoadResult parseInitResult(String code)
    {
        return apduHelper.parseInitResult(code);
    }

    /**
     * Arms write mode: the next tap loads money for this order. The dialog asks the user to hold
     * the card against the phone while the write sequence runs.
     */
    public void readyUseOrder(String orderId, int money)
    {
        current_NFC_ACTION = NFC_ACTION_WRITE_MONEY;
        current_NFC_WRITE_NUM = money;
        current_NFC_ORDER = orderId;
        showDialog("请把公交卡紧贴手机背面保持20秒，进行充值");
    }

    /**
     * Removes only the first order whose id matches, by a linear scan. With no match the list is
     * left as it was but the adapter is still notified. It relies on orderList and adapter having
     * been set by a loadOrder call that returned orders.
     */
    public void removeOrder(String orderId)
    {
        for (int i = 0; i < orderList.size(); i++)
        {
            BusOrder order = orderList.get(i);
            if (order.getId().equals(orderId))
            {
                orderList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requstInitLoad(String cardNo, int money, int amount, String phCardNo,
            String random, String tradeTimes, String mac1, IsoDep iso,
            BaseJsonHttpResponseHandler<InitForLoadReturn> handler)
    {
        // Sends the card's init-for-load results so that the server can answer with mac2 and the
        // timestamps for the load APDU.
        RequestParams params = new RequestParams();

        params.put("cardNo", cardNo);
        // Both amounts are in hundredths and are sent with two decimals: an amount of 500 goes as
        // "5.00" and a balance of 1234 as "12.34".
        params.put("amount", String.format("%.2f", amount / 100f));
        params.put("phCardNo", phCardNo);
        params.put("random", random);
        params.put("tradeTimes", tradeTimes);
        params.put("balance", String.format("%.2f", money / 100f));
        params.put("mac1", mac1);
        System.out.println("--->cardNo:" + cardNo);
        System.out.println("--->amount:" + String.format("%.2f", amount / 100f));
        System.out.println("--->phCardNo:" + phCardNo);
        System.out.println("--->random:" + random);
        System.out.println("--->tradeTimes:" + tradeTimes);
        System.out.println("--->balance:" + String.format("%.2f", money / 100f));
        System.out.println("--->mac1:" + mac1);
        client.post(ILifeConstants.MianzhouUrlConst.init_load, params, handler);
    }

    /**
     * Posts the load confirmation after a successful load APDU. A success reply is only printed; a
     * failure shows the HTTP status and does not reopen the order.
     */
    private void requestLoadConfirm(String cardNo, int amount, String serialNo, String tac,
            String confirmFlg)
    {
        RequestParams params = new RequestParams();

        params.put("cardNo", cardNo);
        params.put("amount", String.format("%.2f", amount / 100f));
        params.put("serialNo", serialNo);
        params.put("tac", tac);
        // The flag is passed as given; onNewIntent's success path passes "00".
        params.put("confirmFlg", confirmFlg);

        client.post(ILifeConstants.MianzhouUrlConst.load_confirm, params,
                new TextHttpResponseHandler()
                {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable)
                    {
                        Toast.makeText(BusOrderActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString)
                    {
                        System.out.println("---> 圈存确认http返回:" + responseString);
                    }
                });
    }

    /**
     * A successful notify is where the wait dialog closes and "充值成功" is shown. A failed notify
     * closes the wait dialog and shows the error code.
     */
    private void orderNotify(String orderId, String verifyCode, int state, String msg)
    {
        // state and msg are sent as given; after a load onNewIntent passes 9 and "已经消费", with the
        // load's serialNo as verifyCode.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("verifyCode", verifyCode);
        params.put("state", state);
        params.put("msg", msg);

        // Sent before requestLoadConfirm in the load path, but both are async posts, so their
        // replies can come back in either order.
        client.post(ILifeConstants.MianzhouUrlConst.orderNotify, params,
                new TextHttpResponseHandler()
                {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable)
                    {
                        dismissDialog();
                        Toast.makeText(BusOrderActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString)
                    {
                        System.out.println("--->:" + responseString);
                        // Dismissed straight through the field, which has the same effect as
                        // dismissDialog.
                        if (waitDialog != null)
                            waitDialog.dismiss();

                        Toast.makeText(BusOrderActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
