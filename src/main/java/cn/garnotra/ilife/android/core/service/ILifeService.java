/*
 * Wraps an ILifeHttpClient and a Context so subclasses can issue requests that share one client.
 * The injected constructor builds its own client from the context, while the other accepts a
 * client from the caller. Each request is made with the service's context, and cancelRequest hands
 * that same context to the client.
 */
package cn.garnotra.ilife.android.core.service;

import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpClient;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class ILifeService {

    protected ILifeHttpClient client;
    private Context context;

    @Inject
    public ILifeService(Context context) {
        this.context = context;
        client = new ILifeHttpClient(context);
    }

    public ILifeService(ILifeHttpClient client, Context context) {
        this.client = client;
        this.context = context;
    }


    public ILifeHttpClient getHttpClient() {
        return client;
    }

    public Context getServiceContext() {
        return context;
    }

    /**
     * Passes the service context, the one sendRequest and postRequest attach to their requests, so
     * cancellation is scoped to it rather than to the whole client.
     */
    public void cancelRequest(boolean mayInterruptIfRunning) {
        client.cancelRequests(getServiceContext(), mayInterruptIfRunning);
    }

    public void cancelAllRequest(boolean mayInterruptIfRunning) {
        client.cancelAllRequests(mayInterruptIfRunning);
    }



    /**
     * Issues an HTTP GET despite the name; postRequest is the POST counterpart. Both wrap the
     * client's returned handle in an ILifeHttpRequestHandler.
     */
    protected ILifeHttpRequestHandler sendRequest(String url, RequestParams requestParams, ILifeHttpJsonResponseHandler responseHandler) {
        return new ILifeHttpRequestHandler(client.get(getServiceContext(), url, requestParams, responseHandler));
    }

    protected ILifeHttpRequestHandler postRequest(String url, RequestParams requestParams, ILifeHttpJsonResponseHandler responseHandler) {
        return new ILifeHttpRequestHandler(client.post(getServiceContext(), url, requestParams, responseHandler));
    }


}
