/*
 * Wraps each GET and POST of ILifeService with a connectivity check that shows a toast when no
 * network is connected; the request is sent either way.
 */
package cn.garnotra.ilife.android.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

/**
 * A service that tells the user when the phone has no network before it sends a request.
 */
public class CheckInternetStateService extends ILifeService {

    @Inject
    public CheckInternetStateService(Context context) {
        super(context);
    }

    private void checkInternetState() {
        ConnectivityManager manager = (ConnectivityManager) getServiceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats two cases as offline: a missing ConnectivityManager, and a phone with no active
        // network, where getActiveNetworkInfo returns null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(getServiceContext(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected ILifeHttpRequestHandler sendRequest(String url, RequestParams requestParams, ILifeHttpJsonResponseHandler responseHandler) {
        // Only a warning: the call below still runs, and its handler reports any failure.
        checkInternetState();
        return super.sendRequest(url, requestParams, responseHandler);
    }

    @Override
    protected ILifeHttpRequestHandler postRequest(String url, RequestParams requestParams, ILifeHttpJsonResponseHandler responseHandler) {
        checkInternetState();
        return super.postRequest(url, requestParams, responseHandler);
    }
}
