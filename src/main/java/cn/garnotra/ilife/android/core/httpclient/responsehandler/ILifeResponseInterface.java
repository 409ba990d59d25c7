/*
 * Declares the failure callback and handler factory for the app's listened HTTP response handling;
 * no behaviour lives here.
 */
package cn.garnotra.ilife.android.core.httpclient.responsehandler;

import cn.garnotra.ilife.android.core.httpclient.ListenedAsyncHttpCallbackResponse;

import org.apache.http.Header;

public interface ILifeResponseInterface {
    void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable);

    ListenedAsyncHttpCallbackResponse newInstanceOfListenedResponseHandler();
}
