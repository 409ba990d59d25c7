/*
 * Stand-in for the WeChat SDK (a pay and sign-in service, not rebuilt). There is no WeChat here:
 * sendReq accepts every request (returns true), but no payment completes: a PayReq gets no answer.
 * A sign-in (SendAuth.Req) is answered "cancelled by the user" (errCode -2), delivered as WeChat
 * does, by starting the app's <package>.wxapi.WXEntryActivity, whose IWXAPI.handleIntent hands the
 * answer to its handler.
 * Only code among the tests may call:
 *   setPayChannel(c)       - a test's own pay channel, whose answer code to a PayReq is delivered
 *                            through <package>.wxapi.WXPayEntryActivity (none here: no answer);
 *   setAuthCodeForTests(c) - a sign-in is answered with authorisation code c (null: cancelled).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    /** A pay channel: the answer code (errCode) to a pay request. */
    public interface PayChannel {
        int pay(PayReq req);
    }

    private static PayChannel payChannel;
    private static String authCode;

    private WXAPIFactory() {
    }

    /** Only for tests: the channel that answers pay requests; null gives no answer. */
    public static void setPayChannel(PayChannel testChannel) {
        payChannel = testChannel;
    }

    /** Only for tests: answer sign-ins with this code; null answers cancelled. */
    public static void setAuthCodeForTests(String code) {
        authCode = code;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = null;
                if (req instanceof PayReq && payChannel != null) {
                    answer = answer(context, ".wxapi.WXPayEntryActivity", "pay", payChannel.pay((PayReq) req));
                } else if (req instanceof SendAuth.Req) {
                    answer = answer(context, ".wxapi.WXEntryActivity", "auth",
                            authCode == null ? -2 : 0);
                    answer.putExtra("wx_code", authCode);
                    answer.putExtra("wx_state", ((SendAuth.Req) req).state);
                }
                if (answer != null) {
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String kind = intent == null ? null : intent.getStringExtra("wx_resp");
                BaseResp resp;
                if ("pay".equals(kind)) {
                    resp = new PayResp();
                } else if ("auth".equals(kind)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    auth.state = intent.getStringExtra("wx_state");
                    resp = auth;
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("wx_err_code", -2);
                resp.errStr = resp.errCode == 0 ? null : "用户取消";
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static Intent answer(Context context, String activity, String kind, int errCode) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("wx_resp", kind);
        intent.putExtra("wx_err_code", errCode);
        return intent;
    }
}
