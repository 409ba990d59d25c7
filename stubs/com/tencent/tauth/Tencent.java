/*
 * Stand-in for the QQ SDK (a sign-in service, not rebuilt). There is no QQ here: login answers its
 * listener on the main thread with onCancel, as if the user had backed out, and
 * onActivityResultData finds no QQ result in any activity result.
 * Test-only switch (only code among the tests may call it): setLoginResultForTests(json) makes
 * login answer onComplete(json), e.g. {"openid":..,"access_token":..,"expires_in":..}; null
 * restores the cancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject loginResult;

    private Tencent() {
    }

    /** Only for tests: the answer of the next logins; null answers cancelled. */
    public static void setLoginResultForTests(JSONObject result) {
        loginResult = result;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = loginResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    listener.onCancel();
                }
            }
        });
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
