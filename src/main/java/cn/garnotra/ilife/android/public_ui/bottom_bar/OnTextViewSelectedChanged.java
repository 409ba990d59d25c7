/*
 * Callback contract that reports a BottomTextViewGroup together with the id selected in it.
 */
package cn.garnotra.ilife.android.public_ui.bottom_bar;

public interface OnTextViewSelectedChanged {
    /**
     * 当点击到选择的TextView
     */
    void onTextViewSelectedChanged(BottomTextViewGroup view, int seletedId);
}
