/*
 * Callback run when MyWebView reports a touch on its back area.
 */
package cn.garnotra.ilife.android.huika.jifentong.minterface;

public interface WebBackListener {
    void back();
}
