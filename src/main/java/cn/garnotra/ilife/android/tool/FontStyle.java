/*
 * Loads a typeface from the app's assets at the given path and applies it to one TextView.
 */
package cn.garnotra.ilife.android.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontStyle {
    public static void setFontTTF(Context context, TextView tv, String ttfPath) {
        //--设定字体
        Typeface tf = Typeface.createFromAsset(context.getAssets(), ttfPath);
        tv.setTypeface(tf);
    }
}
