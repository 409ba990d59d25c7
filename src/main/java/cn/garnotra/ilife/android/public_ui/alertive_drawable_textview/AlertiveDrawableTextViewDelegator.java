/*
 * Callback that receives a click together with the view's current enable flag.
 */
package cn.garnotra.ilife.android.public_ui.alertive_drawable_textview;

import android.view.View;

public interface AlertiveDrawableTextViewDelegator {
    public void onTextViewClicked(View v,boolean isEnable);
}
