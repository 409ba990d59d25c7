/*
 * PopupWindow that inflates the select_time layout at full screen width and one fifth of the
 * screen height, with a transparent background. showPopupWindow toggles it open or shut. Every
 * dismissal calls the PopDissMissListener given in the constructor.
 */
package cn.garnotra.ilife.android.huika.jifentong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.jifentong.minterface.PopDissMissListener;

public class QueryExchangeSelectTimePop extends PopupWindow {
    private View conentView;
    private PopDissMissListener mListener;

    public QueryExchangeSelectTimePop(final Activity context, PopDissMissListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.select_time, null);
        mListener = listener;
        // Uses the default display's size in pixels; for example, a 1920-pixel-tall screen gives a
        // popup 384 pixels high.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h / 5);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // The popup is focusable and does not dismiss on outside touches, so it closes through
        // showPopupWindow, dismiss or the back key.
        this.setOutsideTouchable(false);

        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }

    /**
     * The listener is called after every dismissal, whatever caused it, and it must not be null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mListener.onDismiss();
    }

    public View getConentView() {
        return conentView;
    }

    /**
     * 显示popupWindow，已显示时关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Drops below parent, shifted right by the parent's layout width and down 18 pixels; a
            // MATCH_PARENT or WRAP_CONTENT width gives a negative shift.
            showAsDropDown(parent,parent.getLayoutParams().width, 18);
        } else {
            this.dismiss();
        }
    }
}
