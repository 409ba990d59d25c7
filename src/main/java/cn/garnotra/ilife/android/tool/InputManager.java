/*
 * Hides the soft keyboard for whichever view in the activity currently has focus.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class InputManager {

    public static void closeInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to name, so nothing is done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
