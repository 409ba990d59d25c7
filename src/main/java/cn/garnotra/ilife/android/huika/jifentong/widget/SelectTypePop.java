/*
 * Builds a popup for picking the exchange method from the select_type layout, as wide as the
 * screen and a fifth as tall, and toggles it under an anchor view. The constructor fixes the size
 * and touch behaviour once, and each call to showPopupWindow then either opens or closes it.
 */
package cn.garnotra.ilife.android.huika.jifentong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.garnotra.ilife.android.R;

/**
 * 兑换方式选择弹窗
 */
public class SelectTypePop extends PopupWindow {
    private View conentView;

    public SelectTypePop(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.select_type, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(w);
        // Integer division sets the height, so a 1280-pixel-tall display gives a 256-pixel popup,
        // and any remainder is dropped.
        this.setHeight(h / 5);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background lets taps outside the popup and the back key dismiss it on older
        // Android versions, and colour 0 keeps that background fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    public View getConentView() {
        return conentView;
    }

    /**
     * 显示popupWindow，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAsDropDown(parent, parent.getLayoutParams().width, 18);
        } else {
            this.dismiss();
        }
    }
}
