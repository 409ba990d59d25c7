/*
 * Drop-down popup that lists patient users through a SpinnerAdapter and passes row taps to the
 * listener given at construction. The constructor inflates the list layout and sizes the window
 * once. showPopupWindow then attaches the adapter and listener and toggles the window between
 * shown and dismissed, so callers use that one method both to open and to close it.
 */
package cn.garnotra.ilife.android.hospital.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.adapter.SpinnerAdapter;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;

import java.util.List;

/**
 * this class uses for what 顶部的用户切换框
 */
public class MorePopWindow extends PopupWindow {
    private View conentView;

    private AdapterView.OnItemClickListener mListener;
    private ListView mListView;
    SpinnerAdapter adapter;

    public MorePopWindow(final Activity context, List<My3PatientUser> list, AdapterView.OnItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.select_dialog, null);
        mListener = listener;
        mListView = (ListView) conentView.findViewById(R.id.my_list);
        adapter = new SpinnerAdapter(context, list);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // The width is half the screen width plus 50 pixels, for example 590 on a display 1080
        // pixels wide.
        this.setWidth(w / 2 + 50);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Focusable together with outside-touchable lets a tap outside the window or the back key
        // close it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * A call while the window is visible dismisses it instead of showing it again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(mListener);
            // The x offset comes from the anchor's layout-params width, so a MATCH_PARENT (-1)
            // anchor gives -1/2+50 = 50 pixels and a WRAP_CONTENT (-2) anchor gives -2/2+50 = 49
            // pixels; the y offset is 18 pixels.
            this.showAsDropDown(parent, (parent.getLayoutParams().width / 2) + 50, 18);
        } else {
            this.dismiss();
        }
    }
}
