/*
 * Callback run after the time-selection popup closes.
 */
package cn.garnotra.ilife.android.huika.jifentong.minterface;

public interface PopDissMissListener {
    void onDismiss();
}
