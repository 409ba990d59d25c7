/*
 * Hosts the points-mall web pages in a WebView and reports navigation to the host through
 * WebListener codes. load() signs in by building a signed login URL. shouldOverrideUrlLoading
 * turns some URLs into listener callbacks: 1 for the account page, 2 for back and 3 for the
 * category page. onPageFinished reports which of the four tab pages has finished loading, with
 * codes 4 to 7. The host switches tabs with goPage() and asks webViewBack() whether the back press
 * was used by the page. isFirst and the progress overlay are shared by the two web clients and
 * goPage.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.jifentong.minterface.WebBackListener;
import cn.garnotra.ilife.android.huika.jifentong.minterface.WebListener;
import cn.garnotra.ilife.android.huika.jifentong.widget.MyWebView;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.tool.MD5Tool;

import java.util.ArrayList;
import java.util.List;

public class ShangchengFragment extends Fragment implements WebBackListener {
    private static final String INDEX = "http://shop.example/mobile/";//首页
    private static final String CLASSIFY = "http://shop.example/mobile/category.php";//分类
    private static final String SHOP_CART = "http://shop.example/mobile/cart.php";//购物车
    private static final String USER_CENTER = "http://shop.example/mobile/user.php?act=user_center";//会员中心
    private static final String ACCOUNT = "http://shop.example/uker/account";//切换账号
    private static final String BACK = "http://shop.example/uker/back";//返回

    /**
     * Assigned in onCreateView, so goPage and webViewBack only work once the view exists.
     */
    private MyWebView webview;
    /**
     * Must be set through setWebListener before pages load, because both web clients call it
     * without a null check.
     */
    private WebListener mListener;
    private RelativeLayout progressLayout;
    /**
     * Stays true until INDEX is reached through a link or goPage runs; while it is true, the
     * progress overlay is not hidden at 100%.
     */
    private boolean isFirst = true;
    private int i = 0;
    private String currentUrl = "";
    /**
     * Toggles on each CLASSIFY link, so every second click on it is loaded in the WebView and the
     * other is passed to the listener.
     */
    private boolean fromActivity = false;
    /**
     * Gets the WebView's current URL each time a link is allowed to load in place.
     */
    private List<String> lastUrl = new ArrayList<>();

    public void setWebListener(WebListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a MyWebView with id webView and a RelativeLayout with id
        // progress_linear.
        View view = inflater.inflate(R.layout.fragment_jifen_shangcheng, container, false);
        webview = (MyWebView) view.findViewById(R.id.webView);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progress_linear);
        // Clients and settings must be in place before load() starts the first request.
        initView();
        load();
        return view;
    }

    private void initView() {
        webview.requestFocus();
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setBackListener(this);
        WebSettings webSettings = webview.getSettings();//支持JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // KitKat and later draw the WebView with hardware layers; older versions fall back to
        // software layers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the overlay only when loading is complete and isFirst has been cleared, so
                // the overlay stays up through the login redirects.
                if (newProgress == 100) {
                    if (null != progressLayout && !isFirst) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//分类界面不再往里进
                if (isFirst) {
                    if (url.equals(INDEX)) {
                        isFirst = false;
                    }
                }
                if (null != progressLayout) {
                    progressLayout.setVisibility(View.VISIBLE);
                }

                // Returning true at the end means the WebView does not load ACCOUNT, BACK or the
                // listener-handled CLASSIFY click; the host handles them through codes 1, 2 and 3.
                if (url.equals(ACCOUNT)) {
                    mListener.onClick(1);
                    if (null != progressLayout) {
                        progressLayout.setVisibility(View.GONE);
                    }

                } else if (url.equals(BACK)) {
                    mListener.onClick(2);
                    if (null != progressLayout) {
                        progressLayout.setVisibility(View.GONE);
                    }

                } else if (url.equals(CLASSIFY)) {
                    // Example: the first CLASSIFY click sets fromActivity, calls onClick(3) and is
                    // blocked; the next click resets the flag and loads the page. Any other link
                    // in between also resets the flag.
                    if (!fromActivity) {
                        fromActivity = true;
                        mListener.onClick(3);
                    } else {
                        fromActivity = false;
                        lastUrl.add(webview.getUrl());
                        return false;
                    }
                } else {
                    // Every other URL is recorded and loaded by the WebView itself.
                    fromActivity = false;
                    lastUrl.add(webview.getUrl());
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only exact matches of the four tab URLs report codes 4 to 7; query strings or
                // trailing changes will not match.
                if (url.equals(CLASSIFY) || url.equals(USER_CENTER) || url.equals(SHOP_CART) || url.equals(INDEX)) {
                    switch (url) {
                        case INDEX:
                            mListener.onClick(4);
                            break;
                        case CLASSIFY:
                            mListener.onClick(5);
                            break;
                        case SHOP_CART:
                            mListener.onClick(6);
                            break;
                        case USER_CENTER:
                            mListener.onClick(7);
                            break;
                        default:
                            break;
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Does nothing if the fragment has no activity or nobody is logged in, which leaves the
     * WebView blank.
     */
    private void load() {
        if (null != getActivity()) {
            User user = ((MyApplication) getActivity().getApplication()).getCurrentUser();
            if (null != user) {
                String appid = "YOUR_APP_ID";
                String secret = "YOUR_APP_SECRET";
                String uid = user.getUserId() + "";
                String code = "123456";
                // The code sent is the lowercase MD5 of appid followed by the base code.
                code = MD5Tool.encodeByMD5(appid + code).toLowerCase();
                // The signature is the lowercase MD5 of appid, "code", the lowercase MD5 of code
                // plus secret, "uid", the uid and the secret, joined in that order.
                String sign = MD5Tool.encodeByMD5(appid + "code" + MD5Tool.encodeByMD5(code + secret).toLowerCase() + "uid" + uid + secret).toLowerCase();
                String url = "http://shop.example/openapi/login?appid=" + appid + "&uid=" + uid + "&code=" + code + "&sig=" + sign;
                webview.loadUrl(url);
            }
        }

    }

    /**
     * Called by MyWebView through the listener set in initView; it only writes a message to
     * standard output.
     */
    @Override
    public void back() {
        System.out.print("监听了webView上特定区域");
    }

    /**
     * Returns true after stepping back in history; returns false on the four tab pages or when
     * there is no history, so the caller can handle the back press.
     */
    public boolean webViewBack() {
        if (null != webview && null != webview.getUrl() && !webview.getUrl().equals(INDEX) && !webview.getUrl().equals(CLASSIFY) && !webview.getUrl().equals(SHOP_CART) && !webview.getUrl().equals(USER_CENTER) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Positions 0 to 3 map to the index, category, cart and user-center pages. Any other value
     * reloads the last tab, or an empty URL if no tab has been chosen yet.
     */
    public void goPage(int position) {
        if (null != progressLayout) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        switch (position) {
            case 0:
                currentUrl = INDEX;
                break;
            case 1:
                currentUrl = CLASSIFY;
                break;
            case 2:
                currentUrl = SHOP_CART;
                break;
            case 3:
                currentUrl = USER_CENTER;
                break;
            default:
                break;
        }
        // Clearing isFirst lets onProgressChanged hide the overlay when this page finishes.
        isFirst = false;
        webview.loadUrl(currentUrl);
    }
}
