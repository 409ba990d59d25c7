/*
 * Stand-in for the PIP pay client (a pay service, not rebuilt). There is no pay channel here: pay
 * answers unpaid, calling cancelPay() of the Activity (a PayChannelHandler.AfterPayCallBack) on
 * its main thread.
 * Test-only switch (only code among the tests may call it): setPaidForTests(true) makes pay call
 * afterPay() instead.
 */
package com.dranerix.pipsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class PipClient {

    private static final PipClient INSTANCE = new PipClient();
    private static boolean paid;

    private PipClient() {
    }

    /** Only for tests: answer payments as paid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public static PipClient getInstance() {
        return INSTANCE;
    }

    /** Pays the order of the page's encrypted JSON; may be called from the page's script thread. */
    public void pay(Activity activity, WebView webView, String encryptJson) throws Exception {
        if (!(activity instanceof PayChannelHandler.AfterPayCallBack)) {
            throw new IllegalArgumentException("activity is not an AfterPayCallBack");
        }
        final PayChannelHandler.AfterPayCallBack callBack =
                (PayChannelHandler.AfterPayCallBack) activity;
        final boolean paidNow = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paidNow) {
                    callBack.afterPay();
                } else {
                    callBack.cancelPay();
                }
            }
        });
    }
}
