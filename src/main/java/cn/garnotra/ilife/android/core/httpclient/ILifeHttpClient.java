package cn.garnotra.ilife.android.core.httpclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 文件名: ILifeHttpClient.java
 * <p>
 * 描  述: Ilife网络请求客户端, one per service, bound to the service's context.
 */
public class ILifeHttpClient extends AsyncHttpClient {

    public ILifeHttpClient(Context context) {
        super();
    }
}
