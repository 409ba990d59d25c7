/*
 * Shows a symptom information web page for the body region passed in as the "region" extra,
 * finishing at once if none is present. The WebView runs with JavaScript and keeps followed links
 * inside itself. A progress bar follows loading and hides at 100. The back key steps back through
 * web history before leaving the screen. The region is saved to instance state so a recreated
 * screen reloads the same page.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.body_part.region.Region;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_self_checking_info)
public class GhcSelfCheckingInfoActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.info_webview) private WebView webView;
    @InjectView(R.id.progress) private ProgressBar progressBar;
    private Region region;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this,toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar,"病症查询");
        // A fresh start reads the intent; recreation reads the copy saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            region = (Region) getIntent().getSerializableExtra("region");
        } else {
            region = (Region)savedInstanceState.getSerializable("region");
        }
        // Without a region there is no page to load, so the activity closes before the WebView is
        // set up.
        if (region == null) {
            finish();
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                progressBar.setProgress(newProgress);
                // Progress is 0 to 100; the bar hides only at exactly 100 and shows again for any
                // lower value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this WebView and returns true, so no other app handles it; the
                // bar resets to 0 for the new load.
                view.loadUrl(url);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.loadUrl(region.getUrl());
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("region",region);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back only while the WebView has history; otherwise the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
