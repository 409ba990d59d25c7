/*
 * Holds the app's camera and upload image directories under the external storage root, and creates
 * both directories the first time the class is loaded.
 */
package cn.garnotra.ilife.android.tool;

import android.os.Environment;

import java.io.File;

public class PicturePathConst {
    public static final String FULL_IMAGE_UPDATE;
    public static final String IMAGE_UPDATE = "/UKER/Update";

    public static final String CAMERA = "/UKER/Camera";
    public static final String FULL_CAMERA;

    static {
        // Each absolute path is the storage root followed by its relative constant, fixed once at
        // class load.
        FULL_IMAGE_UPDATE = Environment.getExternalStorageDirectory().getAbsolutePath() + IMAGE_UPDATE;
        FULL_CAMERA = Environment.getExternalStorageDirectory().getAbsolutePath() + CAMERA;
        mkdirs();
    }

    /**
     * Can be called again to recreate either folder; the boolean returned by mkdirs is ignored, so
     * a failure is not reported.
     */
    public static void mkdirs() {
        File file = new File(FULL_CAMERA);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FULL_IMAGE_UPDATE);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
