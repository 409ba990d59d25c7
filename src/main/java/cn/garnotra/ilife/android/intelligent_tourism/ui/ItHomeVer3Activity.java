/*
 * Shows a retailer shop web page in a WebView and turns order requests from that page into an
 * in-app payment. The current user's id is appended to the page address, every link stays inside
 * the WebView, and a progress text updates until the page finishes. When the page requests a fixed
 * marker host, the order JSON in its data parameter is posted to the order endpoint. That same
 * JSON is then parsed for amount, name and order number, wxService asks for a unified order, and
 * WXPay sends the payment request. showDialog and closeDialog share the dialog field across these
 * asynchronous steps, and all cookies are cleared when the activity is destroyed.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.XZYOrderInfo;
import cn.garnotra.ilife.android.chip_life.service.HttpUtilService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.UnifiedOrder;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.WXPay;
import cn.garnotra.ilife.android.wxapi.WXPayEntryActivity;

import com.google.gson.Gson;
import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_home_ver3)
public class ItHomeVer3Activity extends YMRoboActionBarActivity implements View.OnClickListener {

    /**
     * Base page address ending in an empty customer-id parameter; onCreate appends the user id
     * when it loads the page.
     */
    private String URL = "http://shop.example/xzy/mobile/page/retailer/index2.html?retailer_id=RETAILER_ID&hshCustomerId=";
    @InjectView(R.id.shop_webview)
    private WebView webView;
    @InjectView(R.id.cl_shop_pb)
    private LinearLayout pbLayout;
    @InjectView(R.id.tv_pb)
    private TextView tvPB;
    /**
     * Cached in onCreate and later passed to the unified-order call.
     */
    private String userID;
    @Inject
    ItHomePageService wxService;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userID = MyApplication.getInstance().getCurrentUser().getUserId();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("享智游");
        toolbar.setBackgroundColor(getResources().getColor(R.color.pink_home_cl));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setHorizontalScrollBarEnabled(false);//滚动条水平
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        webView.getSettings().setJavaScriptEnabled(true);//支持JS
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//缓存设置 LOAD_DEFAULT 根据cache-control决定是否从网络上取数据

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress text shows inside pbLayout until onPageFinished hides it;
                // newProgress runs from 0 to 100.
                tvPB.setText("正在加载：" + newProgress + "%");
            }
        });
        //如果不设置WebViewClient，点链接的时候会跳转到系统的的默认浏览器打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every URL in this same view and returning true keeps all navigation
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load; nothing here makes the loading layout visible again,
                // so it stays hidden after the first finished page.
                pbLayout.setVisibility(View.GONE);
            }

            // Newer platforms call this overload and older ones call the String overload below;
            // both run the same order flow. Both are called off the UI thread, so the dialog goes
            // through runOnUiThread, and both return null so the request itself still loads
            // normally.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    Log.i("UKER", request.getUrl().toString());
                    if ("tiaozhuan.com".equals(request.getUrl().getEncodedAuthority())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showDialog();
                            }
                        });
                        // The order is a JSON string in the data query parameter. It is posted
                        // unchanged to the order endpoint, and on success the same string, not the
                        // server reply, is parsed.
                        final String orderData = request.getUrl().getQueryParameter("data");
                        new HttpUtilService(ItHomeVer3Activity.this).fetchDataAndDo(ILifeConstants.PATH + "/xzyzforder/xzyOrderInput.do", orderData, new HttpUtilService.ResponsedCallBack() {
                            @Override
                            public void OnSucceed(String json) {
                                try {
                                    Gson gson = new Gson();
                                    XZYOrderInfo xzyOrderInfo = gson.fromJson(orderData, XZYOrderInfo.class);
                                    // The payable amount becomes whole cents as text, so 12.34
                                    // gives "1234", and the title is the first goods name plus
                                    // "...". Bad JSON, a missing obj or an empty goods list throws
                                    // here and is caught below.
                                    weichatPay("" + Math.round(xzyOrderInfo.getObj().getPayableAmount() * 100.0), xzyOrderInfo.getList().get(0).getGoodsName() + "...", xzyOrderInfo.getObj().getOrderNumber());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    closeDialog();
                                    Toast.makeText(ItHomeVer3Activity.this, "支付失败！", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void OnFailed(String message) {
                                // On failure the dialog closes and no message is shown.
                                closeDialog();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // A null scheme marks a relative or malformed string, which is skipped.
                    if (Uri.parse(url).getScheme() != null) {
                        if ("tiaozhuan.com".equals(Uri.parse(url).getEncodedAuthority())) {
                            Log.i("UKER", url);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showDialog();
                                }
                            });
                            final String orderData = Uri.parse(url).getQueryParameter("data");
                            new HttpUtilService(ItHomeVer3Activity.this).fetchDataAndDo(ILifeConstants.PATH + "/xzyzforder/xzyOrderInput.do", orderData, new HttpUtilService.ResponsedCallBack() {
                                @Override
                                public void OnSucceed(String json) {
                                    try {
                                        Gson gson = new Gson();
                                        XZYOrderInfo xzyOrderInfo = gson.fromJson(orderData, XZYOrderInfo.class);
                                        weichatPay("" + Math.round(xzyOrderInfo.getObj().getPayableAmount() * 100.0), xzyOrderInfo.getList().get(0).getGoodsName() + "...", xzyOrderInfo.getObj().getOrderNumber());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        closeDialog();
                                        Toast.makeText(ItHomeVer3Activity.this, "支付失败！", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void OnFailed(String message) {
                                    closeDialog();
                                }
                            });
                        }
                    }
                }
                return null;

            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.loadUrl(URL + MyApplication.getInstance().getCurrentUser().getUserId());
    }

    /**
     * fee is in cents as text, title is the goods label and order is the order number; "XZY" is
     * passed as a fixed tag. Only a reply whose messageStatus is "1" goes on to unifiedOrder; any
     * other reply only closes the dialog.
     */
    private void weichatPay(String fee, String title, String order) {
        wxService.unifiedOrder(userID, fee, order, title, "XZY", new ILifeJsonResponseInterface<AppClassGeneric<UnifiedOrder>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] respondBytes, AppClassGeneric<UnifiedOrder> voidUnifiedOrderItGenericTypeClass) {
                // The dialog closes before the status check, so it disappears whether or not
                // payment continues.
                closeDialog();
                if (voidUnifiedOrderItGenericTypeClass != null) {
                    if (voidUnifiedOrderItGenericTypeClass.getMessageStatus().equals("1")) {
                        //下订单
                        unifiedOrder(voidUnifiedOrderItGenericTypeClass.getT());
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] respondBytes, Throwable throwable) {
                closeDialog();
                Toast.makeText(ItHomeVer3Activity.this, "支付失败！", Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the payment request from the prepay id, nonce, timestamp and sign of the server's
     * unified order. WXPayEntryActivity.fromWhere is set to 2 first, so that static value is
     * already in place before the request is sent.
     */
    private void unifiedOrder(UnifiedOrder order) {
        WXPay wxPay = new WXPay(this);
        WXPayEntryActivity.fromWhere = 2;
        wxPay.sendPayReq(order.getPrepayId(), order.getNonceStr(), order.getTimeStamp(), order.getSign());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 描述：显示加载dialog.
     *
     */
    public void showDialog() {
        // Dismissing any earlier dialog first keeps only one on screen when several orders arrive.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在加载，请稍等...");
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 描述：关闭加载dialog.
     */
    public void closeDialog() {
        // Does nothing if showDialog has never run. The reference is kept, so a later showDialog
        // dismisses this dialog again before creating a new one.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync manager is created before CookieManager is used, which older platforms require.
        // Then every cookie of the app's WebViews is removed, so the shop session does not carry
        // over to the next visit.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
