/*
 * Loads the page named by URL in a web view with JavaScript on, under a toolbar showing TITLE. The
 * toolbar's back button closes the screen at once. The hardware back key first steps back through
 * the page history.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

/**
 * Shows a partner application's web page: extra "TITLE" is the title, "URL" the page.
 */
public class UHealthWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uhealth_web);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.ilife_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.uhealth_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this web view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when there is history to go back to; otherwise the key falls through and the
        // activity finishes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
