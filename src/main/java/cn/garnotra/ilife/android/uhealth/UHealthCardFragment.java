package cn.garnotra.ilife.android.uhealth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;

/**
 * The health card tab: the current user's health card page of the u-health server, in a web view
 * whose history the back key steps through.
 */
public class UHealthCardFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            webView.loadUrl(ILifeConstants.PATH + "/healthcard/card.do?userId="
                    + MyApplication.getInstance().getCurrentUser().getUserId());
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
