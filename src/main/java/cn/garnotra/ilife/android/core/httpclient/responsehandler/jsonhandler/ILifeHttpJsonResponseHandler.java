package cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler;

import cn.garnotra.ilife.android.core.httpclient.ListenedAsyncHttpCallbackResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * 文件名: ILifeHttpJsonResponseHandler.java
 * <p>
 * 描  述: Parses a JSON reply into T with Gson and hands it to the listener; an HTTP error or a
 * reply that does not parse goes to the listener's failure method.
 */
public class ILifeHttpJsonResponseHandler<T> extends ListenedAsyncHttpCallbackResponse {

    public enum JsonType {
        OBJECT_TYPE, ARRAY_TYPE
    }

    private final Type type;
    private final ILifeJsonResponseInterface<T> listener;
    private JsonType parseType = JsonType.OBJECT_TYPE;

    public ILifeHttpJsonResponseHandler(Type type, ILifeJsonResponseInterface<T> listener) {
        this.type = type;
        this.listener = listener;
    }

    public void setParseType(JsonType parseType) {
        this.parseType = parseType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        T bean;
        try {
            bean = new Gson().fromJson(responseBody == null ? "" : new String(responseBody, getCharset()), type);
        } catch (JsonParseException | java.io.UnsupportedEncodingException e) {
            listener.onILifeHttpConnectingFailure(statusCode, headers, responseBody, e);
            return;
        }
        listener.onILifeRequestSuccess(statusCode, headers, responseBody, bean);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        listener.onILifeHttpConnectingFailure(statusCode, headers, responseBody, error);
    }
}
