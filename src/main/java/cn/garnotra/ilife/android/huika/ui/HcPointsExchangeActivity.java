/*
 * Shows the points-exchange web page for the current user in a WebView, titled by the "type"
 * extra. The toolbar back button closes the screen, while the hardware back key steps back through
 * the web history first.
 */
package cn.garnotra.ilife.android.huika.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.UserUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 积分兑换网页: extra "type" "0" 志愿者积分, "1" 里程兑换.
 */
@ContentView(R.layout.activity_hc_points_exchange)
public class HcPointsExchangeActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    @InjectView(R.id.web_view)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is null when the extra is absent. The title then falls back to 志愿者积分 and the query
        // string carries the text "null".
        String type = getIntent().getStringExtra("type");
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("1".equals(type) ? "里程兑换" : "志愿者积分");
        toolbar.findViewById(R.id.ilife_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed loading inside this view instead of
        // handing them to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ILifeConstants.webViewUrl_jf + "?uid=" + UserUtils.getItUser() + "&type=" + type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one page of web history while there is one. Otherwise the default handling
        // runs and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
