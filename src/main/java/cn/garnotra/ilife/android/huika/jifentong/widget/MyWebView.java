/*
 * A WebView whose goBack also calls the set WebBackListener, after the history step.
 */
package cn.garnotra.ilife.android.huika.jifentong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.garnotra.ilife.android.huika.jifentong.minterface.WebBackListener;

/**
 * A WebView that tells its listener when it goes back a page.
 */
public class MyWebView extends WebView {

    private WebBackListener backListener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(WebBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void goBack() {
        super.goBack();
        // Called even when there was no page to go back to; with no listener set, nothing is told.
        if (backListener != null) {
            backListener.back();
        }
    }
}
