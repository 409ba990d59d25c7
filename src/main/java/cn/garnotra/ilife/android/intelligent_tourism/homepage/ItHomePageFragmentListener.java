/*
 * Declares one callback, with no arguments, for a successful add-to-cart operation.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

public interface ItHomePageFragmentListener {

    void onAddCartOperatingSuccess();
}
