/*
 * Streams a URL's body into a named file at the root of external storage and reports progress per
 * chunk through the Progress callback. The two public overloads differ only in where progress
 * goes: one sets a ProgressDialog's max and progress, the other posts percent messages to a
 * Handler. Both share the private download method and return the written file.
 */
package cn.garnotra.ilife.android.tool;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (an APK) into external storage, reporting progress to a dialog or a handler.
 */
public class DownLoadManager {

    public interface Progress {
        void onProgress(int done, int total);
    }

    public static File getFileFromServer(String path, String fileName, final ProgressDialog pd) throws Exception {
        return download(path, fileName, new Progress() {
            @Override
            public void onProgress(int done, int total) {
                // The max is reset on every chunk. When the server sends no length, total is -1.
                pd.setMax(total);
                pd.setProgress(done);
            }
        });
    }

    /**
     * Posts what=1 with arg1 = percent while downloading, and what=0 when the download fails.
     */
    public static File getFileFromServer(String path, String fileName, final Handler handler) throws Exception {
        try {
            return download(path, fileName, new Progress() {
                @Override
                public void onProgress(int done, int total) {
                    Message msg = handler.obtainMessage(1);
                    // Multiplying by 100L keeps done * 100 from overflowing int on large files;
                    // 512 done of 2048 gives 25. An unknown length (total -1) reports 0.
                    msg.arg1 = total > 0 ? (int) (done * 100L / total) : 0;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // The failure message goes out before the exception is rethrown, so both the handler
            // and the caller learn of it.
            handler.sendEmptyMessage(0);
            throw e;
        }
    }

    private static File download(String path, String fileName, Progress progress) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Only the connect step has a time limit, of 5 seconds.
        conn.setConnectTimeout(5000);
        // This call opens the connection, and it returns -1 when the server sends no length.
        int total = conn.getContentLength();
        // FileOutputStream truncates an existing file of the same name.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // Both streams close on every exit, and any error propagates to the caller.
        try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int done = 0;
            for (int len; (len = is.read(buffer)) != -1; ) {
                fos.write(buffer, 0, len);
                done += len;
                // Called once per chunk of up to 1024 bytes, with the running total.
                progress.onProgress(done, total);
            }
        }
        return file;
    }
}
