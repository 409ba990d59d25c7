/*
 * Builds spinning progress dialogs with the light holo theme and a message. The private
 * constructor leaves create as the only way to get one.
 */
package cn.garnotra.ilife.android.public_ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A light-themed, indeterminate progress dialog with a message.
 */
public class LightProgressDialog extends ProgressDialog {

    public static LightProgressDialog create(Context context, CharSequence message) {
        LightProgressDialog dialog = new LightProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Outside taps don't close the dialog. The back key still can, since cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private LightProgressDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
    }
}
