/*
 * Stand-in for the PIP pay client (a pay service, not rebuilt). There is no pay channel here: pay
 * answers unpaid, calling cancelPay() of the Activity (a PayChannelHandler.AfterPayCallBack) on
 * its main thread; an Activity that is no AfterPayCallBack is told nothing, and stays unpaid.
 * Only a test may hand in a pay channel (setChannel), and its own code then decides the answer.
 */
package com.dranerix.pipsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class PipClient {

    private static final PipClient INSTANCE = new PipClient();
    /** A pay channel: answers the order through the callback. */
    public interface Channel {
        void pay(PayChannelHandler.AfterPayCallBack callBack, String encryptJson);
    }

    private static Channel channel;

    private PipClient() {
    }

    /** Only for tests: the channel that answers payments; null answers unpaid. */
    public static void setChannel(Channel testChannel) {
        channel = testChannel;
    }

    public static PipClient getInstance() {
        return INSTANCE;
    }

    /** Pays the order of the page's encrypted JSON; may be called from the page's script thread. */
    public void pay(Activity activity, WebView webView, String encryptJson) throws Exception {
        if (!(activity instanceof PayChannelHandler.AfterPayCallBack)) {
            return;
        }
        final PayChannelHandler.AfterPayCallBack callBack =
                (PayChannelHandler.AfterPayCallBack) activity;
        final Channel payChannel = channel;
        final String order = encryptJson;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payChannel != null) {
                    payChannel.pay(callBack, order);
                } else {
                    callBack.cancelPay();
                }
            }
        });
    }
}
