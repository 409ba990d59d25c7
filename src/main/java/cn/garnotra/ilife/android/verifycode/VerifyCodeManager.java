package cn.garnotra.ilife.android.verifycode;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Asks the server to send an SMS verification code to a phone, at most once a minute.
 */
public class VerifyCodeManager {

    /** When the last code was sent, in milliseconds. */
    public static long lastSend = 0;
    /** The shortest time between two codes, in milliseconds. */
    public static long againTimeMin = 60 * 1000;

    public interface VerifyCodeReceiveListener {
        void onSuccess();

        void onFail(String msg);
    }

    public void getVerify(String phone, final VerifyCodeReceiveListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        new AsyncHttpClient().get(ILifeConstants.phoneVerify, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JsonObject result = new Gson().fromJson(responseString, JsonObject.class);
                if ("01".equals(result.get("messageStatus").getAsString())) {
                    lastSend = System.currentTimeMillis();
                    listener.onSuccess();
                } else {
                    listener.onFail(result.get("message").getAsString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFail("验证码发送失败");
            }
        });
    }
}
