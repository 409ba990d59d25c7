/*
 * Callback contract handing implementers the clicked View of a selectable text view.
 */
package cn.garnotra.ilife.android.public_ui.bottom_bar;

import android.view.View;

public interface OnSelectableTextViewClickedListener {
    /**
     * 点击可选择的TextView时回调
     */
    void onTextViewClicked(View view);

}
