/*
 * Asks the PackageManager about another app by its package name, either to learn whether it is
 * installed or to get its launcher icon.
 */
package cn.garnotra.ilife.android.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Whether another app is installed, and its icon.
 */
public class CheckAppInstalled {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 fetch only the basic package info, which is enough to prove the package
            // exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable getIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the app is not installed, so callers must check for null before
            // drawing the icon.
            return null;
        }
    }
}
