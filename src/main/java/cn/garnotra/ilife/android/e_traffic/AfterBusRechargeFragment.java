/*
 * Runs the final NFC stage of a bus card top-up for an order held in a LastPay. setMyArgument
 * supplies the order, work() arms the fragment, and processTag takes NFC intents. processTag reads
 * the card over IsoDep and sends the init-for-load APDU. requstInitLoad then posts the card data
 * to init_load, and on success the load APDU is written with the server's MAC. orderNotify and
 * requestLoadConfirm then report the result. The IsoDep connection opened in processTag is reused
 * inside the asynchronous callback, and can_initLoad gates repeat taps.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.life.mianzhoutong.Coverter;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadResult;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadReturn;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.tool.GHPublic;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class AfterBusRechargeFragment extends Fragment {
    private Bundle myArgument;
    private Activity context;
    /**
     * Order being loaded: amount_int is the load amount and orderId goes to orderNotify; it is
     * only set by work().
     */
    private BusRechargeFormFragment.LastPay lastPay;
    private TextView textView;
    private TextView notifyTv;
    private View rechargeAgain;
    private View rechargeAgainContainer;
    private View rechargeContainer;
    /**
     * Kept so showDialog can dismiss the previous dialog before showing a new one.
     */
    private AlertDialog dialog;
    /**
     * One client issues every request of this fragment: addPayment, init_load, load_confirm and
     * orderNotify.
     */
    private AsyncHttpClient client = new AsyncHttpClient();


    /**
     * onRecharge fires once orderNotify succeeds; onRechargeAgain fires when the user taps the
     * recharge-again view afterwards.
     */
    public interface AfterBusRechargeListener {
        void onRecharge();

        void onRechargeAgain();
    }

    private AfterBusRechargeListener afterBusRechargeListener;

    public AfterBusRechargeListener getAfterBusRechargeListener() {
        return afterBusRechargeListener;
    }

    public void setAfterBusRechargeListener(AfterBusRechargeListener afterBusRechargeListener) {
        this.afterBusRechargeListener = afterBusRechargeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // processTag and the HTTP callbacks write to the views found here, so they rely on this
        // method having run first.
        View view = inflater.inflate(R.layout.fragment_afterbusrecharge, container, false);
        textView = (TextView) view.findViewById(R.id.text);
        notifyTv = (TextView) view.findViewById(R.id.notify_waiting_tv);
        rechargeAgain = view.findViewById(R.id.recharge_again);
        rechargeAgainContainer = view.findViewById(R.id.recharge_again_container);
        rechargeContainer = view.findViewById(R.id.recharge_container);
        return view;

    }

    /**
     * The bundle must hold a Serializable LastPay under "lastpay" before work() is called, since
     * work() reads it without a null check.
     */
    public void setMyArgument(Bundle myArgument) {
        this.myArgument = myArgument;
    }

    /**
     * Set by work() and cleared only after a successful load APDU, so processTag ignores taps
     * before arming and after a completed load; failed attempts leave it set for another tap.
     */
    private boolean can_initLoad = false;

    public void work() {
        lastPay = (BusRechargeFormFragment.LastPay) myArgument.getSerializable("lastpay");
        can_initLoad = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the attaching Context to be an Activity; the cast throws ClassCastException
        // otherwise.
        this.context = (Activity) context;
    }

    /**
     * Posts the six payment fields as form parameters to addPayment; both outcomes are only
     * printed to stdout and the UI is left unchanged.
     */
    public void nofityPay(String payableMoney, String phCardNo, String userId, String cardNo, String orderId, String payType) {
        RequestParams params = new RequestParams();
        params.put("payableMoney", payableMoney);
        params.put("phCardNo", phCardNo);
        params.put("userId", userId);
        params.put("cardNo", cardNo);
        params.put("orderId", orderId);
        params.put("payType", payType);
        client.post(ILifeConstants.MianzhouUrlConst.addPayment, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("错误:" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println(responseString);
            }
        });
    }

    /**
     * Shows or dismisses the progress dialog.
     *
     * @param b   true to show, false to dismiss
     * @param tip message shown in the dialog
     */
    public void showDialog(boolean b, String tip) {
        // Dismissing first means a repeated show replaces the old dialog instead of leaving it on
        // screen.
        if (b) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = LightProgressDialog.create(getActivity(), tip);
            dialog.show();
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Every apdu* and parse wrapper below delegates to this helper.
     */
    private ApduHelper apduHelper = new ApduHelper();

    public void processTag(Intent intent) {
        // Drops other NFC actions, and taps that arrive while can_initLoad is false.
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) return;
        if (!can_initLoad) return;
        String uid = Coverter.getUid(intent);
        System.out.println("---> uid:" + uid);
        Tag tagFromIntent = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // IsoDep.get returns null for a tag without ISO-DEP support; connect then throws and the
        // catch below resets the prompt.
        IsoDep isodep = IsoDep.get(tagFromIntent);
        try {
            notifyTv.setText("正在充值...");
            // The connection is left open on return because requstInitLoad's callback writes the
            // load APDU over this same IsoDep, so the card must stay on the phone until the server
            // replies.
            isodep.connect();
            String user_no = apduUserNumber(isodep);
            // A null or empty user number counts as a failed read and stops before any balance or
            // load command.
            if (user_no != null && !user_no.equals("")) {
                System.out.println("---> user_no:" + user_no);
                // The long balance is narrowed to int and compared with the helper's WRONG_BALANCE
                // sentinel.
                int b = (int) apduBalance(isodep);
                if (b == ApduHelper.WRONG_BALANCE) {
                    Toast.makeText(getActivity().getApplicationContext(), "读卡失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("--->余额:" + b);
                    // GHPublic.responsePositive decides whether the card accepted the
                    // init-for-load command for the order amount.
                    String re = apduInitForLoad(isodep, lastPay.amount_int);
                    if (GHPublic.responsePositive(re)) {
                        InitForLoadResult obj = parseInitResult(re);
                        System.out.println("--->mac1:" + obj.getMac1());
                        System.out.println("--->原金额:" + parseMoneyHex(obj.getMoney()));

                        System.out.println("--->random:" + obj.getRandom());
                        System.out.println("--->trade:" + obj.getTrade());

                        // The card's user number goes as cardNo and the tag UID as phCardNo; the
                        // pre-load balance is the init result's hex money field parsed to an int.
                        requstInitLoad(user_no/*cardNo*/, parseMoneyHex(obj.getMoney()),
                                lastPay.amount_int, uid/*phCardNo*/,
                                obj.getRandom(), obj.getTrade()/*tradeTimes*/, obj.getMac1()/*mac1*/, isodep);
                    } else {
                        notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
                        System.out.println("---> 圈存初始化apdu失败");
                        Toast.makeText(getActivity().getApplicationContext(), "交易失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "读卡失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
        }
    }

    private boolean apduCheck(IsoDep isodep) {
        return apduHelper.apduCheck(isodep);
    }

    private String apduUserNumber(IsoDep isodep) throws Exception {
        return apduHelper.apduUserNumber(isodep);
    }

    private String parseMoneyHex(int money) {
        return apduHelper.parseMoneyHex(money);
    }

    /**
     * Parses base 16: "000003E8" gives 1000; non-hex input throws NumberFormatException, which
     * processTag's catch absorbs.
     */
    private int parseMoneyHex(String money) {
        return Integer.valueOf(money, 16);
    }

    private long apduBalance(IsoDep isodep) {
        return apduHelper.apduBalance(isodep);
    }

    private String apduInitForLoad(IsoDep isodep, int money) {
        return apduHelper.apduInitForLoad(isodep, money);
    }

    private String apduLoad(IsoDep isodep, String endDate, String endTime, String mac2) {
        return apduHelper.apduLoad(isodep, endDate, endTime, mac2);
    }

    private InitForLoadResult parseInitResult(String result) {
        return apduHelper.parseInitResult(result);
    }

    /**
     * 庙州通获取init load主体信息时请求
     */
    private void requstInitLoad(String cardNo, int balance, int amount, String phCardNo, String random,
                                String tradeTimes, String mac1, final IsoDep iso) {
        // Amounts are sent as value/100 with two decimals: amount 1050 becomes "10.50" and balance
        // 1000 becomes "10.00".
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        params.put("amount", String.format("%.2f", (float) amount / 100));
        params.put("phCardNo", phCardNo);
        params.put("random", random);
        params.put("tradeTimes", tradeTimes);
        params.put("balance", String.format("%.2f", (float) balance / 100));
        params.put("mac1", mac1);
        System.out.println("--->cardNo:" + cardNo);
        System.out.println("--->amount:" + String.format("%.2f", (float) amount / 100));
        System.out.println("--->phCardNo:" + phCardNo);
        System.out.println("--->random:" + random);
        System.out.println("--->tradeTimes:" + tradeTimes);
        System.out.println("--->balance:" + String.format("%.2f", (float) balance / 100));
        System.out.println("--->mac1:" + mac1);
        // Both success and failure bodies are parsed by parseResponse below into
        // InitForLoadReturn.
        client.post(ILifeConstants.MianzhouUrlConst.init_load, params, new BaseJsonHttpResponseHandler<InitForLoadReturn>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, InitForLoadReturn response) {
                // Only the exact string "true" proceeds. Otherwise the toast shows the server
                // message when a response exists, or a generic failure text when it is null.
                if (response != null && response.getSuccess() != null && response.getSuccess().equals("true")) {
                    //在此处进行load及confirm过程
                    String msg = apduLoad(iso, response.getData().getEndDate(), response.getData().getEndTime(), response.getData().getMac2());
                    System.out.println("--->load apdu response:" + msg);
                    if (GHPublic.responsePositive(msg)) {
                        //通知服务器订单状态
                        orderNotify(lastPay.orderId, response.getData().getSerialNo()/*verifyCode*/, 9, "已经消费");
                        // The first eight characters of the load response go as tac, so the
                        // response must be at least that long; "00" is sent as confirmFlg.
                        requestLoadConfirm(cardNo, amount, response.getData().getSerialNo()/*serialNo*/
                                , msg.substring(0, 8)/*tac*/, "00"/*confirmFlg*/);
                        // Stops processTag from starting another load after this success until
                        // work() is called again.
                        can_initLoad = false;
                    }
                    else {
                        // A rejected load APDU leaves can_initLoad set, so the next tap starts
                        // over with a fresh init-for-load.
                        notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
                        Toast.makeText(getActivity().getApplicationContext(), "交易失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
                    Toast.makeText(getActivity().getApplicationContext(),
                            response != null ? response.getMessage() : "交易失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, InitForLoadReturn errorResponse) {
                // On an HTTP or transport failure nothing is written to the card; only the prompt
                // resets and the status code is toasted.
                notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
                Toast.makeText(getActivity(), "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected InitForLoadReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // A body Gson cannot map throws from here instead of returning a response.
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, InitForLoadReturn.class);
            }
        });
    }

    /**
     * The balance parameter receives the load amount from the init_load callback and is sent as
     * amount with the same two-decimal /100 formatting, e.g. 1050 gives "10.50".
     */
    private void requestLoadConfirm(String cardNo, int balance, String serialNo, String tac, String confirmFlg) {
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        params.put("amount", String.format("%.2f", (float) balance / 100));
        params.put("serialNo", serialNo);
        params.put("tac", tac);
        params.put("confirmFlg", confirmFlg);

        // Success only logs the reply; failure toasts the status code and changes no view.
        client.post(ILifeConstants.MianzhouUrlConst.load_confirm, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println("---> 圈存确认http返回:" + responseString);
            }
        });
    }

    /**
     * 服务器订单通知
     */
    private void orderNotify(String orderId, String verifyCode, int state, String msg) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("verifyCode", verifyCode);
        // The order state is sent as an int parameter (9 from the load path).
        params.put("state", state);
        params.put("msg", msg);
        client.post(ILifeConstants.MianzhouUrlConst.orderNotify, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the prompt resets: the recharge-again view stays hidden and no
                // listener is called.
                notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                notifyTv.setText("请把公交卡紧贴手机背面保持20秒进行充值");
                System.out.println("--->:" + responseString);
                // Success swaps the recharge view for the recharge-again view, then calls
                // onRecharge; the click listener reverses the swap and calls onRechargeAgain.
                rechargeAgainContainer.setVisibility(View.VISIBLE);
                rechargeContainer.setVisibility(View.GONE);
                rechargeAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rechargeAgainContainer.setVisibility(View.GONE);
                        rechargeContainer.setVisibility(View.VISIBLE);
                        if(afterBusRechargeListener!=null)
                            afterBusRechargeListener.onRechargeAgain();
                    }
                });
                if (afterBusRechargeListener != null)
                    afterBusRechargeListener.onRecharge();
            }
        });
    }


}
