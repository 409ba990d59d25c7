/*
 * Builds a popup from a layout id: half the display wide, as tall as its content, focusable,
 * closed by touches outside it, on a transparent background. showPopupWindow toggles it open and
 * shut.
 */
package cn.garnotra.ilife.android.hospital.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉菜单: a popup showing the given layout under its anchor.
 */
public class ExitPopWindow extends PopupWindow {

    public ExitPopWindow(final Activity context, int layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setContentView(inflater.inflate(layout, null));
        // e.g. a display 1080 pixels wide gives a popup 540 pixels wide.
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() / 2);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 显示popupWindow，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Drops below the anchor with left edges aligned, 18 pixels lower.
            this.showAsDropDown(parent, 0, 18);
        } else {
            this.dismiss();
        }
    }
}
