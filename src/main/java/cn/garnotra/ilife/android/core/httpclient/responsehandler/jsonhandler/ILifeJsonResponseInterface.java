/*
 * Declares the two callbacks a JSON response consumer receives: a connection failure, or success
 * with the parsed bean of type T.
 */
package cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler;

import org.apache.http.Header;

public interface ILifeJsonResponseInterface<T> {
    void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable);

    void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] bytes, T responseBean);
}
