/*
 * Stand-in for the Alipay SDK (a pay service, not rebuilt). There is no Alipay here: pay answers
 * unpaid, "resultStatus={6001};memo={用户取消};result={}" (6001: cancelled by the user; only 9000
 * means paid), in the form resultStatus={..};memo={..};result={..} the app parses.
 * Test-only switch (only code among the tests may call it): setPaidForTests(true) makes pay answer
 * resultStatus={9000} with the order string as result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Only for tests: answer payments as paid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    /** Blocks like the SDK's pay; call it off the main thread. */
    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
