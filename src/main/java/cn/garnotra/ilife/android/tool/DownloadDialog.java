/*
 * Asks the user whether to download an app that is not installed. If they accept, it shows a
 * horizontal progress dialog and fetches the APK on a background thread through DownLoadManager.
 * The APK then goes to InstallAPK, or a failure toast is shown instead. The dialog is dismissed
 * whether the download succeeds or fails.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Offers to download and install another app's APK.
 */
public class DownloadDialog {

    private final Activity activity;
    private final String url;
    private final String fileName;
    private final String title;

    /**
     * @param fileName the APK's file name; empty for a name taken from the url
     */
    public DownloadDialog(Activity activity, String url, String fileName, String title) {
        this.activity = activity;
        this.url = url;
        // A null or empty name becomes the fixed name download.apk.
        this.fileName = fileName == null || fileName.isEmpty() ? "download.apk" : fileName;
        this.title = title;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("该应用尚未安装，是否下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button; the negative button just closes the
                        // dialog.
                        download();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download() {
        // Built and shown on the UI thread, before the worker thread starts.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        progressDialog.show();
        // The network work runs off the main thread, because Android forbids network calls on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This overload updates the dialog's max and progress after each chunk.
                    File file = DownLoadManager.getFileFromServer(url, fileName, progressDialog);
                    // Runs only if the download returned without throwing.
                    InstallAPK.installApk(file, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Toasts must be shown on the UI thread, so the message is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Sits outside the try, so the dialog closes after success and after failure
                // alike.
                progressDialog.dismiss();
            }
        }).start();
    }
}
