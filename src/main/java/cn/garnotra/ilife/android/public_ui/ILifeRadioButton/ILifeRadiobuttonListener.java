/*
 * Callback contract for a radio button's click and check-state changes.
 */
package cn.garnotra.ilife.android.public_ui.ILifeRadioButton;

import android.view.View;

public interface ILifeRadiobuttonListener {
    void onRadioButtonClicked(View view, boolean isChecked);
    void onCheckStateChanged(boolean isChecked);
}
