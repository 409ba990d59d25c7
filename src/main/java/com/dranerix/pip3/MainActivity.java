/*
 * Hosts a WebView whose pages can start a payment: a button-bound handler loads the URL typed into
 * a text field, and JavaScript in the loaded page calls pay through the object exposed as
 * pipClient. pay hands the JSON string, this activity and the WebView to the PipClient singleton.
 * initialize runs after setContentView so that findViewById can find the views.
 */
package com.dranerix.pip3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.dranerix.pipsdk.PipClient;

public class MainActivity extends Activity {

	private WebView webview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initialize();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialize(){
		webview = (WebView) findViewById(R.id.webView);
		webview.setWebViewClient(new WebViewClient());
		webview.requestFocus();
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient());
		// Page scripts reach pay through the JavaScript name pipClient.
		webview.addJavascriptInterface(this, "pipClient");
	}
	
	public void loadUrl(View view){
		TextView urlText = (TextView) findViewById(R.id.urlText);
		String url = urlText.getText().toString();
		if (url.length() <= 0){
			Toast.makeText(this, "URL为空", Toast.LENGTH_SHORT).show();
		}else{
			webview.loadUrl(url);
		}
		
	}
	
	@JavascriptInterface
	public void pay(String encryptJson){
		try {
			PipClient.getInstance().pay(MainActivity.this, webview, encryptJson);			
		} catch (Exception e) {			
			// Failures are logged and shown in a long toast with the exception text.
			e.printStackTrace();
			Toast.makeText(this, "支付失败"+e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	
	
}
