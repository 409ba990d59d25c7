/*
 * Starts a camera app to take a photo into the app's camera directory and returns the file name
 * the photo is saved under. goSystemCamera asks getCameraPhoneAppInfos for a camera package to
 * target and builds a timestamped name inside PicturePathConst.FULL_CAMERA. Before Android N it
 * passes the output location as a file Uri; from N on it passes a MediaStore content Uri. The
 * result arrives in the caller's onActivityResult under GET_IMAGE_VIA_CAMERA.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SystemCameraTool {
    /**
     * Request code passed to startActivityForResult; callers match it in onActivityResult.
     */
    public static int GET_IMAGE_VIA_CAMERA = 20;

    /**
     * 跳转到系统相机，需要设置onActivityResult返回
     * ！！！注意：结果返回的afterImage可能为null，需要判断
     *
     * @param context
     * @return afterImage 图片文件名，无储存卡时为null
     */
    public static String goSystemCamera(Activity context) {
        Intent intent;
        String afterImage = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                String phonesName = getCameraPhoneAppInfos(context);
                // A null result means the package scan failed, so the default camera package is
                // tried. setPackage is applied only if that package has a launch intent; otherwise
                // the intent stays open to any app that handles image capture.
                if (phonesName == null) {
                    phonesName = "com.android.camera";
                }
                Intent intent_camera = context.getPackageManager().getLaunchIntentForPackage(phonesName);
                if (intent_camera != null) {
                    intent.setPackage(phonesName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the bare file name is returned; the caller must join it with
            // PicturePathConst.FULL_CAMERA to find the photo.
            afterImage = System.currentTimeMillis() + ".jpg";

            // From Android N, a file Uri passed to another app is rejected for apps targeting N or
            // later. A MediaStore row whose DATA column holds the target path supplies a content
            // Uri instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File extFile = new File(PicturePathConst.FULL_CAMERA, afterImage);
                Uri u = Uri.fromFile(extFile);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                context.startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
            }
            else
            {
                File extFile = new File(PicturePathConst.FULL_CAMERA, afterImage);

                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, extFile.getAbsolutePath());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                context.startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
            }
        } else {
            Toast.makeText(context, "没有储存卡", Toast.LENGTH_LONG).show();
        }
        // Null when storage is not mounted; in that case only the toast is shown and the camera is
        // not started.
        return afterImage;
    }

    /**
     * 获取设备上“相机”应用的包名
     *
     * @param context
     */
    public static String getCameraPhoneAppInfos(Activity context) {
        // Returns "com.android.camera" if that package can be launched. Otherwise it scans
        // installed apps by label and returns a matching package name, "" when none match, or null
        // if listing the packages throws.
        String strCamera = "com.android.camera";

        Intent intent_camera = context.getPackageManager().getLaunchIntentForPackage(strCamera);
        if (intent_camera == null) {
            strCamera = "";
            try {
                List<PackageInfo> pakageinfos;
                pakageinfos = context.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < pakageinfos.size(); i++) {
                    try {
                        //得到每个应用程序的包对象
                        PackageInfo packageInfo = pakageinfos.get(i);
                        String pakageNames = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(); //得到应用名
                        // The label must equal one entry of the comma-separated list; a
                        // fragment of it, such as "Cam", does not match.
                        if (Arrays.asList(CHINESE_NAME.split(",")).contains(pakageNames)) {
                            // A non-system match is kept, but the scan goes on, so a later match
                            // replaces it; the first match that is a system app ends the loop.
                            strCamera = packageInfo.packageName;
                            // 系统应用优先，找到即停止
                            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading one package skips only that package.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                strCamera = null;
            }
        }
        return strCamera;
    }

    /**
     * Comma-separated camera labels; an app label must equal one of them.
     */
    static final String CHINESE_NAME = "相机,照相机,照相,拍照,摄像,Camera,camera";
}
