/*
 * Bitmap helpers that decode image files and resources at a reduced size and write bitmaps out as
 * JPEG files. Most decoders make two passes: a bounds-only decode reads the source width,
 * calculateRatio picks a power-of-two inSampleSize, and a second decode loads the smaller pixels.
 * The exact variants then scale with a Matrix to reach the target width, and the compress methods
 * hand the result to compressAndGenImage at quality 80.
 */
package cn.garnotra.ilife.android.tool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;

public class BitMapTool {

    //计算要缩放的尺寸
    public static int calculateRatio(BitmapFactory.Options options, int reqWidth) {
        // The ratio doubles while the source is still more than twice as wide as reqWidth times
        // the ratio. For a 4000-pixel source and reqWidth 1080: 4000 > 2160 gives 2, then 4000 >
        // 4320 fails, so 2 is returned and the decode is about 2000 pixels wide.
        int width = options.outWidth;
        int widthRatio = 1;
        while (width > 2 * widthRatio * reqWidth)
            widthRatio *= 2;

        return widthRatio;
    }

    public static int[] getPicWidthAndHeight(String url) {
        int[] ret = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        ret[0] = options.outWidth;
        ret[1] = options.outHeight;
        return ret;
    }

    //do not recycle value
    public static Bitmap decodeBitmapByMatrix(Resources res, int resId, int dstWidth) {

        //step 1
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateRatio(options, dstWidth);

        //step 2
        options.inJustDecodeBounds = false;
        Bitmap bigBitmap = BitmapFactory.decodeResource(res, resId, options);

        //step3
        if (bigBitmap.getWidth() > dstWidth) {
            Matrix matrix = new Matrix();
            float factor = (float) dstWidth / bigBitmap.getWidth();
            matrix.postScale(factor, factor);
            bigBitmap = Bitmap.createBitmap(bigBitmap, 0, 0, bigBitmap.getWidth(), bigBitmap.getHeight(), matrix, true);
        }

        return bigBitmap;
    }

    public static Bitmap decodeSampledBitmapFromFile(String picLocalPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full size with no sampling, unlike the two-argument overload.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picLocalPath, options);
    }

    public static Bitmap decodeSampledBitmapFromFile(String picLocalPath, int screenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picLocalPath, options);
        options.inSampleSize = calculateRatio(options, screenWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picLocalPath, options);
    }

    public static void compressPicFile(String picLocalPath, String outPath, int screenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picLocalPath, options);
        options.inSampleSize = calculateRatio(options, screenWidth);
        options.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(picLocalPath, options);

        // Writes the sampled image without a final scale, so its width can be up to twice
        // screenWidth; compressPicFileExact adds the exact scale.
        compressAndGenImage(image, outPath, 80);
    }

    public static void compressPicFileExact(String picLocalPath, String outPath, int screenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picLocalPath, options);
        options.inSampleSize = calculateRatio(options, screenWidth);
        options.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(picLocalPath, options);
        // Scales when the width is at least screenWidth, so an equal width still goes through
        // createBitmap with factor 1.
        if (image != null && image.getWidth() >= screenWidth) {
            Matrix matrix = new Matrix();
            float factor = (float) screenWidth / image.getWidth();
            matrix.postScale(factor, factor);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }

        compressAndGenImage(image, outPath, 80);
    }

    /**
     * save the bitmap as a JPEG file at outPath
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int quality) {
        FileOutputStream out = null;
        try {
            // Any failure to open or write is printed and swallowed, so callers get no signal. The
            // stream is closed in the try and again in finally, where closing an already closed
            // FileOutputStream has no effect.
            out = new FileOutputStream(outPath);
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
