/*
 * Shows the points rules page by loading a bundled HTML asset into a WebView with JavaScript
 * turned on. A loading overlay covers the page until the WebView reports the page finished.
 * setTitel colours the toolbar, sets its title and makes the back button finish the activity.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 积分规则
 */
@ContentView(R.layout.jifen_rule_layout)
public class JifenQaActivity extends RoboActivity {

	@InjectView(R.id.my_webview)
	private WebView webview;
	@InjectView(R.id.loading)
	private RelativeLayout loading;
	protected Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitel();
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs at the end of each page load, including pages opened from links inside the
				// WebView.
				loading.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			
		});
		
		try {
			webview.loadUrl("file:///android_asset/shangcheng/integralMall.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置标题
	 */
	private void setTitel(){
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
    	toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView mTitle = (TextView)toolbar.findViewById(R.id.tool_bar_title);
        mTitle.setText("积分规则");
	    View back = toolbar.findViewById(R.id.ilife_back);
	    back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
