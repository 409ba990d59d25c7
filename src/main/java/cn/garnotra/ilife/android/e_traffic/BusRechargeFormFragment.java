/*
 * Top-up form for a transit card. The host passes NFC tag intents to processTag, which reads the
 * card number and the balance in cents through ApduHelper into cardNo, balance and the text views.
 * The user picks an amount in the spinner, whose positions map onto amount_array. The pay button
 * then checks the card and the total limit, posts a unified order, passes its id to payOrder and
 * loads the returned pay URL into the WebView. Page script answers through pay(), which hands off
 * to PipClient, so initialize() has to have set up that bridge before the URL loads.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.life.mianzhoutong.Coverter;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.PayAttributes;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.PayOrderReturn;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.UnifiedOrderReturn;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;

import com.dranerix.pipsdk.PipClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;

public class BusRechargeFormFragment extends Fragment implements TextWatcher {

    private TextView cardNo_tv;
    private TextView balance_tv;
    private Spinner et_amount;
    /**
     * Spinner labels: index 0 is the placeholder prompt and indices 1 to 4 line up with
     * amount_array, so the two lists must stay the same length and order.
     */
    ArrayList data_list;
    private TextView zhifubao_pay;
    private TextView wx_pay;
    private TextView bank_pay;
    private TextView sfdw;

    private WebView webview;
    private BusRechargeListener busRechargeListener;

    public BusRechargeListener getBusRechargeListener() {
        return busRechargeListener;
    }

    public void setBusRechargeListener(BusRechargeListener busRechargeListener) {
        this.busRechargeListener = busRechargeListener;
    }

    /**
     * dialog is the tap-your-card prompt; order_dialog stays up across both HTTP requests, from
     * unifiedOrder until a payOrder callback or an earlier failure closes it.
     */
    private AlertDialog dialog;
    private AlertDialog order_dialog;

    private ApduHelper apduHelper = new ApduHelper();
    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Last balance read from the card, in cents; it is divided by 100 for display and added to the
     * chosen amount for the total-limit check.
     */
    private int balance;
    /**
     * Null until processTag reads a card successfully; every read and clearCard reset it, and the
     * pay button refuses to start an order while it is null or empty.
     */
    private String cardNo = null;
    private Handler mHandler = new Handler();
    /**
     * Amounts in cents for spinner positions 1 to 4. For example, position 3 gives amount_array[2]
     * = 5000, which is sent as "50.00".
     */
    private int[] amount_array = {1000, 2000, 5000, 10000};
    /**
     * Value Coverter.getUid gives for the latest tap; it is sent with the unified order and stored
     * in LastPay.
     */
    private String phCardNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_busrechargeform, container, false);
        sfdw = (TextView) root.findViewById(R.id.sfdw);
        cardNo_tv = (TextView) root.findViewById(R.id.et_card);
        balance_tv = (TextView) root.findViewById(R.id.balance_tv);
        balance_tv.addTextChangedListener(this);
        et_amount = (Spinner) root.findViewById(R.id.amount_spinner);
        // The placeholder row (position 0) reports onQuery and any real amount reports onSelect;
        // nothing is reported when no listener is set.
        et_amount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (busRechargeListener != null) {
                    if (position == 0) {
                        busRechargeListener.onQuery();
                    } else {
                        busRechargeListener.onSelect();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        zhifubao_pay = (TextView) root.findViewById(R.id.zhifubao_btn);
        wx_pay = (TextView) root.findViewById(R.id.weixin_btn);
        bank_pay = (TextView) root.findViewById(R.id.bank_btn);

        webview = (WebView) root.findViewById(R.id.webView);

        initView();

        // One second after the view is built, opens the card prompt and asks the listener for a
        // query.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog(true);
                if (busRechargeListener != null) {
                    busRechargeListener.onQuery();
                }
            }
        }, 1000);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending delayed prompt so it cannot run against a view that is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // The two buttons set up here only show a not-supported toast; only zhifubao_pay starts an
        // order.
        wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity().getApplicationContext(), "暂不支持", Toast.LENGTH_SHORT).show();

            }
        });

        bank_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity().getApplicationContext(), "暂不支持", Toast.LENGTH_SHORT).show();

            }
        });
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card check comes first and returns, so with no card read the amount is never
                // looked at.
                if (cardNo == null || cardNo.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "请先刷公交卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_amount.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "请选择充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    // Position minus one skips the placeholder: position 1 gives 1000 cents.
                    int amount = amount_array[et_amount.getSelectedItemPosition() - 1];
                    // The limit is 100000 cents. A balance of 95000 plus 5000 reaches exactly
                    // 100000 and is rejected, while 94999 plus 5000 passes.
                    if (balance + amount >= 1000 * 100) {
                        Toast.makeText(getActivity().getApplicationContext(), "卡内总额不能超过1000元", Toast.LENGTH_SHORT).show();
                    } else {
                        unifiedOrder(cardNo, amount, balance, phCardNo);
                    }

                }
            }
        });

        data_list = new ArrayList<String>();
        data_list.add("请选择充值金额");
        data_list.add("10元");
        data_list.add("20元");
        data_list.add("50元");
        data_list.add("100元");

        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(getActivity(), R.layout.my_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //绑定 Adapter到控件
        et_amount.setAdapter(arr_adapter);


    }


    /**
     * true replaces any open prompt with a new one, so only the latest is tracked; false only
     * dismisses it and keeps the reference, so repeated calls dismiss the same dialog again.
     */
    public void showDialog(boolean type) {
        if (type) {
            if (dialog != null)
                dialog.dismiss();
            dialog = LightProgressDialog.create(getActivity(), "请把公交卡贴近手机背面!");
            dialog.show();
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Forgets the card read last and asks for the card again.
     */
    public void clearCard() {
        cardNo = null;
        showDialog(true);
    }

    /**
     * Same replace-or-dismiss pattern as showDialog, for the order wait dialog.
     */
    public void showOrderDialog(boolean type) {
        if (type) {
            if (order_dialog != null)
                order_dialog.dismiss();
            order_dialog = LightProgressDialog.create(getActivity(), "请稍候!");
            order_dialog.show();
        } else {
            if (order_dialog != null)
                order_dialog.dismiss();
        }
    }


    private boolean apduCheck(IsoDep iso) {
        return apduHelper.apduCheck(iso);

    }

    private String apduUserNumber(IsoDep tech) throws Exception {
        return apduHelper.apduUserNumber(tech);
    }

    private String parseMoneyHex(int money) {
        return apduHelper.parseMoneyHex(money);
    }

    /**
     * Reads a hexadecimal string, e.g. "3E8" gives 1000; a non-hex or empty string throws
     * NumberFormatException.
     */
    private int parseMoneyHex(String money) {
        return Integer.valueOf(money, 16);
    }

    private long apduBalance(IsoDep tech) {
        return apduHelper.apduBalance(tech);
    }

    /**
     * Handles only ACTION_TECH_DISCOVERED intents, which the host must pass in. It connects to the
     * IsoDep tag, checks for the supported application, then reads the number and balance. A
     * failed read leaves the prompt open for another tap.
     */
    public void processTag(Intent intent) {
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // Cleared before reading so a failed or thrown read cannot leave the previous card
            // payable.
            cardNo = null;
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            phCardNo=Coverter.getUid(intent);
            IsoDep iso = IsoDep.get(tag);
            try {
                iso.connect();
                boolean isExsit = apduCheck(iso);
                if (isExsit) {
                    cardNo = apduUserNumber(iso);
                    balance = (int) apduBalance(iso);

                    // A null or empty number, or the WRONG_BALANCE sentinel, counts as a failed
                    // read; the text views keep their old values.
                    if (cardNo == null || cardNo.equals("") || balance == ApduHelper.WRONG_BALANCE) {
                        Toast.makeText(getActivity().getApplicationContext(), "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        cardNo_tv.setText(cardNo);
                        // Cents to a two-decimal string: 12345 shows as "123.45".
                        balance_tv.setText(String.format("%.2f", balance / 100.0f));
                        sfdw.setText("绵州通");
                        showDialog(false);
                    }

                } else {
                    // No supported application: closes the prompt and blanks all three fields, but
                    // balance keeps its last value.
                    showDialog(false);
                    Toast.makeText(getActivity(), "没有发现支持的公交应用!", Toast.LENGTH_SHORT).show();
                    cardNo_tv.setText("");
                    balance_tv.setText("");
                    sfdw.setText("");
                }
            } catch (Exception e) {
                // Read errors are only printed; cardNo stays null unless the number was read
                // before the error, and the prompt stays open.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().isEmpty()) {
            if (busRechargeListener != null) {


            }
        }
    }

    /**
     * First of the two order requests. It opens the wait dialog, posts the card and amounts, and
     * on result code 0 passes the returned id on to payOrder. A null body, a non-zero code or an
     * HTTP failure closes the dialog and shows a toast.
     */
    private void unifiedOrder(final String userNo, final int amount, final int balance, final String phCardNo) {
        showOrderDialog(true);

        RequestParams requestParams = new RequestParams();
        requestParams.put("serviceType", 202);
        requestParams.put("userNumber", userNo);
        // Amounts go out as yuan strings: 2000 cents becomes "20.00".
        requestParams.put("accountAmount", String.format("%.2f", amount / 100.0f));
        requestParams.put("balance", String.format("%.2f", balance / 100.0f));
        requestParams.put("phCardNo", phCardNo);

        System.out.println("--->:userNumber:"+userNo);
        System.out.println("--->:accountAmount:"+String.format("%.2f", amount / 100.0f));
        System.out.println("--->:balance:"+String.format("%.2f", balance / 100.0f));
        System.out.println("--->:phCardNo:"+phCardNo);


        client.post(ILifeConstants.MianzhouUrlConst.unifiedOrder, requestParams, new BaseJsonHttpResponseHandler<UnifiedOrderReturn>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UnifiedOrderReturn response) {
                if (response == null) {
                    Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                    showOrderDialog(false);
                } else if (response.getMeta().getCode() == 0) {

                    System.out.println("---> order id: " + response.getData().get("id"));

                    // The wait dialog is left open here on purpose; payOrder's callbacks close it.
                    payOrder((String) response.getData().get("id"), amount, userNo, phCardNo);

                } else {
                    Toast.makeText(getActivity(), response.getMeta().getMessage(), Toast.LENGTH_SHORT).show();
                    showOrderDialog(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UnifiedOrderReturn errorResponse) {
                Toast.makeText(getActivity(), "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                showOrderDialog(false);
            }

            // The isFailure flag is ignored, so error bodies are parsed with Gson into the same
            // type as success bodies.
            @Override
            protected UnifiedOrderReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, UnifiedOrderReturn.class);
            }
        });
    }

    /**
     * Second request: asks the server to pay the order with a fixed pay code and pay type. On code
     * 0 it records the order in lastPay and opens the returned pay URL in the WebView. Every
     * outcome closes the wait dialog.
     */
    private void payOrder(final String orderId, final int amount, final String userNo, final String phCardNo) {


        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        requestParams.put("payCode", 4);
        requestParams.put("payType", "alipay_app");


        client.post(ILifeConstants.MianzhouUrlConst.payOrder, requestParams, new BaseJsonHttpResponseHandler<PayOrderReturn>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PayOrderReturn response) {
                if (response == null) {
                    showOrderDialog(false);
                    Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                } else if (response.getMeta().getCode() == 0) {
                    showOrderDialog(false);
                    System.out.println("---> order id:" + response.getData().getId());
                    PayAttributes payAttributes = response.getData().getPay_info().getAttributes();
                    System.out.println("---> pay url:" + payAttributes.getPayUrl());
                    // A fresh LastPay replaces the previous one on each successful pay request. It
                    // keeps the amount both as a formatted string and as raw cents.
                    lastPay = new LastPay();
                    lastPay.orderId = orderId;
                    lastPay.amount = String.format("%.2f", amount / 100.0f);
                    lastPay.amount_int = amount;
                    lastPay.payType = "支付宝";
                    lastPay.userCardNo = userNo;
                    lastPay.phCardNo = phCardNo;
                    lastPay.iLifeUserId = ((MyApplication)getActivity().getApplication()).getCurrentUser().getUserId();
                    System.out.println("--->:lastpay orderId:"+lastPay.orderId);
                    System.out.println("--->:lastpay amount:"+lastPay.amount);
                    System.out.println("--->:lastpay userCardNo:"+lastPay.userCardNo);
                    System.out.println("--->:lastpay phCardNo:"+lastPay.phCardNo);
                    System.out.println("--->:lastpay ilifeuserid:"+lastPay.iLifeUserId);

                    // The loaded page reaches pay() through the bridge that initialize()
                    // registers.
                    webview.loadUrl(payAttributes.getPayUrl());
                } else {
                    showOrderDialog(false);
                    Toast.makeText(getActivity(), response.getMeta().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PayOrderReturn errorResponse) {
                showOrderDialog(false);
                Toast.makeText(getActivity(), "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected PayOrderReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, PayOrderReturn.class);
            }
        });

    }


    /**
     * Turns on JavaScript and window opening, and registers this fragment as "pipClient". It must
     * run once the view exists and before payOrder loads a pay URL, or the page cannot call pay().
     */
    public void initialize()
    {

        webview.setWebViewClient(new WebViewClient());//用于处理各种通知、请求事件的；
        webview.requestFocus();

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);//加上这句话才能使用javascript方法

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js弹出窗口
        webview.setWebChromeClient(new WebChromeClient());

        webview.addJavascriptInterface(this, "pipClient");

    }

    /**
     * Called by page script as pipClient.pay(...). It hands the encrypted JSON to PipClient
     * together with the activity and this WebView, and any exception is printed and shown in a
     * long toast.
     */
    @JavascriptInterface
    public void pay(String encryptJson) {
        try {
            PipClient.getInstance().pay(getActivity(), webview, encryptJson);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "支付失败"+e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * onSelect fires when a real amount is chosen; onQuery fires for the placeholder row and once
     * after the start-up delay.
     */
    public interface BusRechargeListener {
        public void onSelect();

        public void onQuery();
    }

    /**
     * Details of the most recent order that reached the pay URL; null until payOrder succeeds
     * once.
     */
    public LastPay lastPay;
    public class LastPay implements Serializable
    {
        public String orderId;

        public String amount;

        /**
         * Same amount as amount, in cents: "20.00" is stored alongside 2000.
         */
        public int amount_int;

        public String payType;

        public String phCardNo;//手机卡号

        public String userCardNo;//用户绵州通卡号

        public String iLifeUserId;//用户
    }


}
