/*
 * Builds alert dialogs and their builders with the light Holo theme on Android 4.0 and later, and
 * with the default theme below that. Every constructor is private, so instances come only through
 * the static create methods.
 */
package cn.garnotra.ilife.android.public_ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class LightAlertDialog extends AlertDialog {
    public static AlertDialog create(Context context) {
        // The version check keeps THEME_HOLO_LIGHT from being passed on platforms older than
        // ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new LightAlertDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            return new LightAlertDialog(context);
        }
    }

    private LightAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    private LightAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        public static Builder create(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                return new Builder(context);
            }
        }

        /**
         * The themed AlertDialog.Builder constructor exists from Honeycomb on, and the annotation
         * marks that. create calls it only on 4.0 or later.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private Builder(Context context, int theme) {
            super(context, theme);
        }

        private Builder(Context context) {
            super(context);
        }
    }
}
