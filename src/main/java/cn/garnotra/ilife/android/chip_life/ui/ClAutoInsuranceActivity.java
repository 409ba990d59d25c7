/*
 * Hosts a car-insurance quote web page in a WebView, with a toolbar entry leading to the user's
 * insurance orders. onCreate wires the toolbar, enables JavaScript and keeps every link navigation
 * inside the WebView. It also shows load progress as a percentage and hides the progress layout
 * once a page finishes, then loads URL. The back key walks the WebView history before falling back
 * to closing the activity.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.CompleteUserInformationWindow;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_auto_insurance)
public class ClAutoInsuranceActivity extends YMRoboActionBarActivity {

    /**
     * Start page loaded once at the end of onCreate. Later navigation stays inside the WebView.
     */
    private String URL = "http://online.example/carback/baojia/mobile/13800000000/u/jk";

    @InjectView(R.id.login_webview)
    private WebView webView;
    @InjectView(R.id.tv_title_order)
    private TextView tvOrder;
    @InjectView(R.id.tv_pb)
    private TextView tvPB;
    @InjectView(R.id.cl_auto_insurance_pb)
    private LinearLayout pbLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolBarTitle = (TextView)toolbar.findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("车险购买");

        toolbar.setBackgroundColor(getResources().getColor(R.color.pink_home_cl));

        ToolbarUtils.setToolbarInsteadOfActionBar(ClAutoInsuranceActivity.this, toolbar);

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list opens only when MyApplication has a current card. Otherwise a
                // window asks the user to complete their information.
                if (MyApplication.getInstance().getCurrentCard() != null) {
                    Intent intent = new Intent(ClAutoInsuranceActivity.this, ClAutoInsuranceOrderListActivity.class);
                    startActivity(intent);
                } else {
                    CompleteUserInformationWindow window = new CompleteUserInformationWindow(ClAutoInsuranceActivity.this);
                    window.show();
                }
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Rewrites the label on each progress event. For example, 45 shows as 正在加载：45%.
                tvPB.setText("正在加载：" + newProgress + "%");
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress layout after the first finished page. Nothing shows it again
                // for later pages.
                pbLayout.setVisibility(View.GONE);
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY) ;
        webView.loadUrl(URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back a page and consumes the key. Only at the
        // first page does the activity handle Back as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
