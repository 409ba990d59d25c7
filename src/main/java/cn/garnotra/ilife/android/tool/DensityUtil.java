/*
 * Reads the screen width in pixels and converts dp values to pixels using the display density.
 */
package cn.garnotra.ilife.android.tool;

import android.content.Context;

/**
 * Screen width and dp to px.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive values half up: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which is 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
