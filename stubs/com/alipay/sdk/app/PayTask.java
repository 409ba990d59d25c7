/*
 * Stand-in for the Alipay SDK (a pay service, not rebuilt). There is no Alipay here: pay answers
 * unpaid, "resultStatus={6001};memo={用户取消};result={}" (6001: cancelled by the user; only 9000
 * means paid), in the form resultStatus={..};memo={..};result={..} the app parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's pay; call it off the main thread. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
