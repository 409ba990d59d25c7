/*
 * Runs a clinic payment through Alipay, then settles it with the hospital, and reports the outcome
 * to an OnPayInfoListener. aliPay asks the server to sign the order, pay hands the signed string
 * to the Alipay SDK on a new thread, and isPaySuccess asks the server to confirm the trade.
 * pay2Hospital then submits the paid bill, and on success the listener gets the execution
 * location. The bill given to aliPay is kept in mItem; getType and pay2Hospital read it, and the
 * hospital's reply replaces it.
 */
package cn.garnotra.ilife.android.hospital.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.hospital.OnPayInfoListener;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.AliPayResult;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItem;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItems;
import cn.garnotra.ilife.android.hospital.model.PayResult;
import cn.garnotra.ilife.android.hospital.model.SignResult;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayUtils {
    private Activity mActivity;
    private OnPayInfoListener listener;
    private My3PaymentItems mItem;
    private PayUtils utils;

    public PayUtils(Activity activity, OnPayInfoListener listener) {
        mActivity = activity;
        this.listener = listener;
        utils = this;
    }

    /**
     * Entry point of the chain. It must run first so that mItem holds the bill whose recipe amount
     * is signed here and classified later, and item must not be null because its amount is read at
     * once.
     */
    public void aliPay(String OrderNo, My3PaymentItems item) {
        mItem = item;
        HospitalControl.getInstance(mActivity).getPaySign(OrderNo, "绵阳三医院缴费", item.getRecipeAmount(), new ILifeJsonResponseInterface<AppClassGeneric<LocalArea>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalArea> stringAppClassGeneric) {
                // The raw body is re-parsed as SignResult instead of using the typed argument. A
                // non-200 status or empty body ends the flow here without a listener call; a parse
                // error reports failure.
                if (statusCode == 200 && responseBody.length != 0) {
                    try {
                        String response = new String(responseBody, "UTF-8");
                        JSONObject mJsonObject = new JSONObject(response);
                        if (mJsonObject != null) {
                            Gson gson = new Gson();
                            AppClassGeneric<SignResult> t = gson.fromJson(mJsonObject.toString(), new TypeToken<AppClassGeneric<SignResult>>() {
                            }.getType());
                            System.out.print("获取支付订单签名");
                            // The signed string and the server's trade number go to the SDK; that
                            // trade number is what isPaySuccess later asks the server about.
                            pay(t.getT().getResultSign(), t.getT().getOut_trade_no());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onPayInfoFail();
                    }
                }
            }


            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listener.onPayInfoFail();
            }
        });
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Parses the SDK's result string and counts only a result status of "9000" as success; any
     * other status, including a missing one, is failure.
     */
    private boolean resultTool(String result) {
        AliPayResult payResult = new AliPayResult(result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        return TextUtils.equals(resultStatus, "9000");
    }

    private void pay(String res, final String outTradeNo) {
        // The sign-type parameter is appended to the server's signed string, so "a=1" becomes
        // a=1&sign_type="RSA".
        final String payInfo = res + "&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread a Looper so that code needing one on the current thread
                // can run during payment; Looper.loop at the end then blocks this thread to
                // process its message queue.
                Looper.prepare();
                PayTask alipay = new PayTask(mActivity);
                // The SDK call blocks until the payment ends, which is why it runs on its own
                // thread rather than on the thread that called aliPay.
                String result = alipay.pay(payInfo);
                // A null result or any non-success status skips the server confirmation and
                // reports failure straight away.
                if (result != null && resultTool(result)) {
                    isPaySuccess(outTradeNo);
                } else {
                    listener.onPayInfoFail();
                }
                Looper.loop();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Submits the paid bill with the confirmed trade number and the category code from getType.
     * Success needs a non-null bill in the reply and a message status of "1".
     */
    private void pay2Hospital(String id, String type) {
        HospitalControl.getInstance(mActivity).payBillTrade(mItem, id, type, new ILifeJsonResponseInterface<AppClassGeneric<My3PaymentItems>>() {
            @Override
            public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, AppClassGeneric<My3PaymentItems> my3PaymentItemsAppClassGeneric) {
                // mItem is overwritten with the reply's bill, which may be null, so later getType
                // calls see the hospital's version.
                mItem = my3PaymentItemsAppClassGeneric.getT();
                if (mItem != null && my3PaymentItemsAppClassGeneric.getMessageStatus().equals("1")) {
                    listener.onPayInfoSuccess(mItem.getExecLocation());
                } else {
                    listener.onPayInfoFail();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listener.onPayInfoFail();
            }
        });
    }

    private void isPaySuccess(String outTradeNo) {
        HospitalControl.getInstance(mActivity).isPaySuccess(outTradeNo, new ILifeJsonResponseInterface<AppClassGeneric<LocalArea>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalArea> payResultAppClassGeneric) {
                if (statusCode == 200 && responseBody.length != 0) {
                    try {
                        String response = new String(responseBody, "UTF-8");
                        JSONObject mJsonObject = new JSONObject(response);
                        if (mJsonObject != null) {
                            Gson gson = new Gson();
                            AppClassGeneric<SignResult> t = gson.fromJson(mJsonObject.toString(), new TypeToken<AppClassGeneric<SignResult>>() {
                            }.getType());
                            // A parse error here is printed and reported to the listener as a
                            // failure.
                            if (t.getMessageStatus().equals("1")) {
                                // Confirmed: the trade number from the reply and the bill's
                                // category code, as text, go on to pay2Hospital.
                                pay2Hospital(t.getT().getOut_trade_no(), getType() + "");
                            } else {
                                // Not confirmed: payOnFund sends a request whose callbacks do
                                // nothing, and failure is reported at once without waiting for
                                // that request.
                                payOnFund();
                                listener.onPayInfoFail();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onPayInfoFail();
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listener.onPayInfoFail();
            }
        });
    }

    private void payOnFund() {
        HospitalControl.getInstance(mActivity).aliPayOnFund("", "", "", "", "", new ILifeJsonResponseInterface<AppClassGeneric<PayResult>>() {
            @Override
            public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, AppClassGeneric<PayResult> payResultAppClassGeneric) {

            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Reduces the bill's item types to one code. It gives 1 when all items are 中药, 成药 or 西药, 2
     * when all are 检查, 检验 or 治疗, 3 when both groups appear, and 0 when there is no bill or no
     * items. An unlisted type counts as 0. For example, 西药 then 检查 gives combine(1, 2) = 3.
     */
    private int getType() {
        if (mItem == null) {
            return 0;
        } else {
            int type = 0;
            List<My3PaymentItem> list = mItem.getItem();
            for (int i = 0; i < list.size(); i++) {
                int currentType = 0;
                switch (list.get(i).getItemType()) {
                    case "中药":
                        currentType = 1;
                        break;
                    case "成药":
                        currentType = 1;
                        break;
                    case "西药":
                        currentType = 1;
                        break;
                    case "检查":
                        currentType = 2;
                        break;
                    case "检验":
                        currentType = 2;
                        break;
                    case "治疗":
                        currentType = 2;
                        break;
                }
                type = combine(type, currentType);
            }
            return type;
        }
    }

    /**
     * Folds one item's code into the running code: the first value is taken as is, a repeat keeps
     * it, and any differing pair gives 3. Since no item code is 3, the result stays 3 from then
     * on.
     */
    private int combine(int prev, int current) {
        if (prev == 0) {
            return current;
        } else if (prev == current) {
            return current;
        } else {
            return 3;
        }
    }
}
