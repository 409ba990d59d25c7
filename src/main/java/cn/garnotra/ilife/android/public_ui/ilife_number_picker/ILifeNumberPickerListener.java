/*
 * Receives the picker's new value after each change made with its plus or minus icon.
 */
package cn.garnotra.ilife.android.public_ui.ilife_number_picker;

import android.view.View;

public interface ILifeNumberPickerListener {

    void onILifeNumberPickerClicked(View v, int number);

}
