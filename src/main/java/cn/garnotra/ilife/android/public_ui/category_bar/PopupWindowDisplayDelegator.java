/*
 * Hooks for animating a popup window's view, one run just before it appears, one just before it
 * disappears.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import android.view.View;

public interface PopupWindowDisplayDelegator  {
    /**
     * <strong>Description:</strong> <br/>执行popupWindow即将消失时的动画效果<br/>
     */
    void onDismissing(View view);

    /**
     * <strong>Description:</strong> <br/>执行popupWindow即将显示时的动画效果<br/>
     */
    void onShowing(View view);
}
