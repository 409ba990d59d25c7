/*
 * Shows one web page, the address in ILifeConstants.xieyi, in a full-screen web view. The page is
 * loaded once when the activity is created, and the web view keeps its default settings.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.webkit.WebView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 用户协议: shows the agreement page of the server.
 */
@ContentView(R.layout.activity_xieyi_webview)
public class XieyiWebViewActivity extends ILifeActivity {

    @InjectView(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.loadUrl(ILifeConstants.xieyi);
    }
}
