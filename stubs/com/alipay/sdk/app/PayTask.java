/*
 * Stand-in for the Alipay SDK (a pay service, not rebuilt). There is no Alipay here: pay answers
 * unpaid, "resultStatus={6001};memo={用户取消};result={}" (6001: cancelled by the user; only 9000
 * means paid), in the form resultStatus={..};memo={..};result={..} the app parses. Only a test may
 * hand in a pay channel (setChannel), and its own code then decides the answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** A pay channel: the answer to an order string, in the form above. */
    public interface Channel {
        String pay(String orderInfo);
    }

    private static Channel channel;

    public PayTask(Activity activity) {
    }

    /** Only for tests: the channel that answers payments; null answers unpaid. */
    public static void setChannel(Channel testChannel) {
        channel = testChannel;
    }

    /** Blocks like the SDK's pay; call it off the main thread. */
    public String pay(String orderInfo) {
        Channel payChannel = channel;
        return payChannel != null ? payChannel.pay(orderInfo) : "resultStatus={6001};memo={用户取消};result={}";
    }
}
