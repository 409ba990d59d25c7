/*
 * Launches activities of other installed apps by package name, either the app's launcher activity
 * or a named activity class. Both methods build an Intent with an explicit component and start it
 * from the given Activity, printing any exception instead of passing it to the caller.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GoOtherApp {

    /**
     * 根据包名启动第三方应用的MainActivity
     *
     * @param packageName 包名
     */
    public static void goOtherActivity(Activity context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            String className = null;//注意 如果是系统内置应用，className应该类似"com.android.mms.ui.ConversationList"这样的。
            PackageManager pm = context.getPackageManager();
            // Lists every launcher activity on the device. If the package has several, the last
            // one in the list wins; if it has none, className stays null, ComponentName rejects
            // it, and the exception is only printed.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            for (int i = 0; i < list.size(); i++) {
                String pkgName = list.get(i).activityInfo.applicationInfo.packageName;
                String cName = list.get(i).activityInfo.name;
                if (pkgName.equals(packageName)) {
                    className = cName;
                }
            }
            ComponentName comp = new ComponentName(packageName, className);
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据包名，启动第三方应用的某个页面
     *
     * @param packageName 包名
     * @param activityClass 页面路径
     */
    public static void goOtherActivity(Activity context, String packageName, String activityClass){
        try {
            Intent intent = new Intent();
            // No launcher check is made here; if the class cannot be started, startActivity throws
            // and the exception is only printed.
            ComponentName cn = new ComponentName(packageName, activityClass);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
