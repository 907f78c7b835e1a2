package cn.ixtelix.uki.util;

import android.content.Context;

import cn.ixtelix.uki.app.Constants;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 缓存工具：统计和清除图片缓存（Glide磁盘缓存）与网络请求缓存（Constants.PATH_CACHE）
 */
public class CacheUtils {

    /**
     * The total size of both caches as shown to the user, for example "12.34MB"; empty when both
     * are empty.
     */
    public static String getSize(Context context) {
        // A missing folder counts as 0 bytes.
        long size = sizeOf(Glide.getPhotoCacheDir(context)) + sizeOf(new File(Constants.PATH_CACHE));
        // Empty text rather than "0.00KB" when nothing is cached.
        if (size <= 0) {
            return "";
        }
        // Units step at 1024: 1536 bytes give "1.50KB", 5242880 give "5.00MB".
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps "." as the decimal separator whatever the device language is.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /**
     * Must be called on the main thread: Glide's memory cache is cleared here, its disk cache on a
     * worker thread (Glide refuses to do that on the main thread) that this call waits for, and
     * then the HTTP cache files are deleted. True when everything is gone.
     */
    public static boolean clear(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        Thread diskClear = new Thread(glide::clearDiskCache);
        diskClear.start();
        try {
            diskClear.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller, and the HTTP cache is left as it is.
            Thread.currentThread().interrupt();
            return false;
        }
        File httpCache = new File(Constants.PATH_CACHE);
        // Only the contents go; the cache folder itself stays.
        deleteContents(httpCache);
        // Anything that could not be deleted leaves a non-zero size, so the result is false.
        return sizeOf(Glide.getPhotoCacheDir(context)) == 0 && sizeOf(httpCache) == 0;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for an unreadable folder, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        // Null for a file, a missing folder or one that cannot be listed; there is nothing to
        // delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first, because File.delete does not remove a folder that still
            // has files in it.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
