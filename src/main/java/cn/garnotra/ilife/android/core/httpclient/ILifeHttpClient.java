package cn.garnotra.ilife.android.core.httpclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 文件名: ILifeHttpClient.java
 * <p>
 * 描  述: Ilife网络请求客户端, one per service, bound to the service's context.
 */
public class ILifeHttpClient extends AsyncHttpClient {

    public ILifeHttpClient(Context context) {
        super();
    }

    /**
     * Each request runs in a context of its own over the client's shared one (its cookies are read
     * through it): the connection of a running request is kept in its context, so requests sent at
     * once must not see each other's.
     */
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                   String contentType, ResponseHandlerInterface responseHandler, Context context) {
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
    }
}
