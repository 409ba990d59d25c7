/*
 * Tells whether an EditText holds no text other than whitespace.
 */
package cn.garnotra.ilife.android.tool;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Whether an input field is empty.
 */
public class EditTextNullCheck {

    public static boolean isEditNull(EditText editText) {
        // Because of trim, a field of only spaces counts as empty.
        return editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }
}
