// Stand-in for glide-transformations' jp.wasabeef.glide.transformations.BlurTransformation (it is
// served only for Glide 3 or AndroidX): a Glide 4 transformation doing a box blur.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation";

    private final int mRadius;

    public BlurTransformation(int radius) {
        mRadius = radius;
    }

    /**
     * Each pixel becomes the mean of the (2 * radius + 1) square around it, done as a horizontal
     * then a vertical pass; pixels past the edge repeat the edge pixel.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A box blur, unlike glide-transformations, which blurs by RenderScript or a stack blur,
        // so pixels differ.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] pass = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            blurLine(pixels, pass, y * width, 1, width);
        }
        for (int x = 0; x < width; x++) {
            blurLine(pass, pixels, x, width, height);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Blurs the line of length pixels that starts at start and steps by step, with a running sum
     * per channel over the window.
     */
    private void blurLine(int[] src, int[] dst, int start, int step, int length) {
        int window = 2 * mRadius + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int k = -mRadius; k <= mRadius; k++) {
            int p = src[start + clamp(k, length) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < length; i++) {
            dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int out = src[start + clamp(i - mRadius, length) * step];
            int in = src[start + clamp(i + mRadius + 1, length) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius;
    }
}
