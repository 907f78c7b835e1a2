package cn.ixtelix.uki.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class PhotoUtils {
    private static final int JPEG_QUALITY = 80;

    /**
     * Shrinks the image to fit within maxWidth x maxHeight, keeping its proportions (a smaller
     * image keeps its size), and writes it as a JPEG into the cache folder. Returns the new file's
     * path, or the original path when the file cannot be decoded or written.
     */
    public static String compressImgBySize(Context context, String srcPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, so no pixels are allocated for a large image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A missing or undecodable file leaves the size at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return srcPath;
        }
        // Decode at the largest power-of-two reduction that still leaves at least the target size.
        int sample = 1;
        // Example: 4000x3000 into 1080x1080 gives sample 2 (2000x1500), since 4000/4 = 1000 falls
        // under 1080.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        // For the example, min(1080/2000, 1080/1500) = 0.54, so 2000x1500 becomes 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Keeps a very thin image from rounding to a zero side, which createScaledBitmap
            // rejects.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can hand back the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // The timestamp gives each call its own file in the cache folder.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Runs after a failed write too, so the bitmap is freed on every path.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
