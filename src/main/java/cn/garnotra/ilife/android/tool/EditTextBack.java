/*
 * Two helpers for a backspace action on an EditText: one removes an image span that ends at the
 * cursor, the other deletes the single character before the cursor.
 */
package cn.garnotra.ilife.android.tool;

import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;

public class EditTextBack {
    //删除光标前的图片
    public static boolean deleteEditImageSpan(EditText et) {
        // Deletes the image span that ends exactly at the cursor and returns true if one was
        // removed.
        boolean ret = false;
        Editable editable = et.getText();
        ImageSpan[] spans = editable
                .getSpans(0, editable.length(), ImageSpan.class);
        for (int i = 0; i < spans.length; i++) {
            int end = editable.getSpanEnd(spans[i]);
            // Compares against the selection start, and only the first matching span in getSpans
            // order is removed before the loop breaks.
            if (end == et.getSelectionStart()) {

                editable.delete(editable.getSpanStart(spans[i]),
                        editable.getSpanEnd(spans[i]));
                ret = true;
                break;
            }
        }

        return ret;
    }

    public static void deleteEditChar(EditText et) {
        int index = et.getSelectionStart();
        // At position 0 nothing precedes the cursor, so nothing is deleted; with "abc" and the
        // cursor at 2, the text becomes "ac".
        if (index > 0) {
            Editable editable = et.getText();
            editable.delete(index - 1, index);
        }
    }


}
