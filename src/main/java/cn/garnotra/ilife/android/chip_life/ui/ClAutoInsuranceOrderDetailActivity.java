/*
 * Shows one insurance order's web page. onCreate styles the toolbar, hides the order title,
 * enables JavaScript and loads the URL extra, and a progress layout stays visible until the
 * WebView reports a finished page. The back key walks the page history first and leaves the screen
 * only once there is nothing to go back to.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 车险订单详情: the order's pay page (extra "URL") in a WebView.
 */
@ContentView(R.layout.activity_cl_auto_insurance)
public class ClAutoInsuranceOrderDetailActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.login_webview)
    private WebView webView;
    @InjectView(R.id.cl_auto_insurance_pb)
    private LinearLayout pbLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("订单详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.pink_home_cl));
        // The toolbar's back button finishes the screen outright, skipping the web history that
        // the back key walks.
        toolbar.findViewById(R.id.ilife_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_title_order).setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each page the WebView finishes; after the first, the layout is already
                // hidden.
                pbLayout.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Other keys, and back on the first page, get the activity's usual handling.
        return super.onKeyDown(keyCode, event);
    }
}
