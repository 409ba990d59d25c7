/*
 * Inflates a layout into a title-less dialog of the given theme. When shown, the dialog's window
 * is set to full width and content height at a chosen gravity and vertical offset. Calling
 * showBottomView pins it to the bottom edge. Subclasses call show with their own gravity and
 * offset, as AdjustPositionWindowView does with Gravity.TOP and a y just below its position view.
 */
package cn.garnotra.ilife.android.public_ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A layout shown in a dialog of the given theme, across the full width at the bottom of the
 * screen.
 */
public class BottomView {

    /**
     * Protected so that subclasses can reach the dialog.
     */
    protected final Dialog dialog;
    private final View view;

    public BottomView(Context context, int theme, int layout) {
        view = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context, theme);
        // Must come before setContentView, or the dialog rejects the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    /**
     * The window animation style of the dialog.
     */
    public void setAnimation(int animationStyle) {
        // The style applies to the next show, so call this before showing.
        dialog.getWindow().setWindowAnimations(animationStyle);
    }

    public View getView() {
        return view;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        show(Gravity.BOTTOM, 0, canceledOnTouchOutside);
    }

    /**
     * The window attributes are written again on every call, so a later show with another gravity
     * or offset replaces the earlier one. The y value is measured from the edge that gravity
     * picks.
     */
    protected void show(int gravity, int y, boolean canceledOnTouchOutside) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.y = y;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // With true, a tap outside the window cancels the dialog, and with false it stays open.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismissBottomView() {
        dialog.dismiss();
    }
}
