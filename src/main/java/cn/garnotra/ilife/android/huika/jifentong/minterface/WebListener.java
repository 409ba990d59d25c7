/*
 * Receives the integer navigation codes that ShangchengFragment sends.
 */
package cn.garnotra.ilife.android.huika.jifentong.minterface;

public interface WebListener {
    void onClick(int position);

}
