/*
 * Opens the system picker for images and turns the returned URI into a file path. File URIs give
 * their path directly, and other URIs are looked up through the content resolver's DATA column.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture from the system album and finds its file path.
 */
public class SystemAlbumTool {

    public static final int SELECT_PIC = 301;
    public static final int SELECT_PIC_KITKAT = 302;

    public static void goAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back under SELECT_PIC_KITKAT, so the calling activity's
        // onActivityResult must match that code.
        activity.startActivityForResult(intent, SELECT_PIC_KITKAT);
    }

    /** The path of the picture the album returned, or null. */
    public static String selectImage(Context context, Intent data) {
        // A cancelled pick returns null data, which yields null here.
        if (data == null || data.getData() == null) {
            return null;
        }
        return getPath(context, data.getData());
    }

    public static String getPath(Context context, Uri uri) {
        // A file URI already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Returns null when the provider gives no cursor or no row.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
