/*
 * Wraps Glide requests that put images into ImageViews. Remote URLs are given an x-oss-process
 * resize query so the server returns a scaled image. Most loaders apply one of two shared
 * RequestOptions, which differ in placeholder and error images and both decode as RGB_565. Several
 * loaders add a blurred thumbnail fetched at one tenth of the target size, which shows until the
 * full image arrives. The Callback overloads call finish on both success and failure. The public
 * URL builders replace a zero dimension with 1.
 */
package cn.ixtelix.uki.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import cn.ixtelix.uki.R;
import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtils {
    /**
     * Reused by every loader that applies it. The placeholder and the error image are the same
     * colour, and RGB_565 halves memory per pixel compared with ARGB_8888 by dropping alpha.
     */
    static RequestOptions normalRequestOptions = new RequestOptions()
            .placeholder(R.color.whiteThree)
            .error(R.color.whiteThree).format(DecodeFormat.PREFER_RGB_565);
    /**
     * Used for figure images, with a separate placeholder image and error image instead of a flat
     * colour.
     */
    static RequestOptions figureRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.img_placaholder)
            .error(R.mipmap.img_err).format(DecodeFormat.PREFER_RGB_565);
    /**
     * Fetches into Glide's caches without a view, using the same resize URL that the sized loaders
     * build for these dimensions.
     */
    public static void preload(Context context, String url, int widthPx, int heightPx) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        Glide.with(context)
                .load(resizeUrl)
                .preload(widthPx, heightPx);
    }
    /**
     * Called once when a request ends, whether it succeeded or failed.
     */
    public interface Callback{
        void finish();
    }
    /**
     * Uses the URL without a resize query. Both listener methods return false, so Glide still
     * carries out its default handling after finish runs.
     */
    public static void preload(Context context, String url, Callback callback) {
        Glide.with(context)
                .load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.finish();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.finish();
                return false;
            }
        }).preload();
    }
    public static void load(Context context, String url, ImageView iv, int widthPx, int heightPx) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        // Thumbnail URL at one tenth of the target size: 300x200 becomes 30x20. Integer division
        // turns widths under 10 into 0, which getFormatResizeUrl then raises to 1.
        String small = GlideUtils.getFormatResizeUrl(url, widthPx/10, heightPx/10);
        Glide.with(context)
                .load(resizeUrl)
                .thumbnail(Glide.with(context).load(small).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))))
                .apply(normalRequestOptions)
                .into(iv);
    }

    public static void loadCircle(final Context context, String url, final ImageView iv, int widthPx, int heightPx, boolean needThumbnail) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        String small = GlideUtils.getFormatResizeUrl(url, widthPx/10, heightPx/10);
        // needThumbnail decides whether the blurred low-resolution request is added in front of
        // the circular load.
        if (needThumbnail) {
            Glide.with(context)
                    .load(resizeUrl)
                    .thumbnail(Glide.with(context).load(small).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))))
                    .apply(normalRequestOptions)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(resizeUrl)
                    .apply(normalRequestOptions)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);
        }
    }

    public static void clear(Context context, ImageView iv) {
        // Cancels any pending request for iv and releases the resources Glide holds for it.
        Glide.with(context).clear(iv);
    }
    public static void loadBlur(Context context, String url, ImageView iv, int widthPx, int heightPx) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        // No placeholder or error options are applied here, only the blur transform.
        Glide.with(context)
                .load(resizeUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                .into(iv);
    }

    public static void loadGif(Context context, String url, ImageView iv, int widthPx) {
        // Passes widthPx as the height bound of the resize URL (h_ only).
        String  resizeUrl = GlideUtils.getFormatResizeUrlByHeight(url,widthPx);
        Glide.with(context)
                .load(resizeUrl)
                .apply(normalRequestOptions)
                .into(iv);
    }
    /**
     * Loads the URL without a resize query; finish runs on success and on failure.
     */
    public static void loadGif(Context context, String url, ImageView iv, Callback callback) {
        Glide.with(context)
                .load(url)
                .apply(normalRequestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.finish();
                        return false;
                    }
                })
                .into(iv);
    }
    public static void loadGif(Context context, String url, ImageView iv, int widthPx, int heightPx) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        Glide.with(context)
                .load(resizeUrl)
                .apply(normalRequestOptions)
                .into(iv);
    }
    public static void loadGifFromLocal(Context context, int res, ImageView iv, final int loopCount) {
        // Forces GIF decoding of a local resource.
        Glide.with(context).asGif().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // On load, rewinds to the first frame, sets the loop count and then stops, so the
                // view shows the first frame frozen until something starts the drawable. Returning
                // false still lets Glide set it into the view.
                resource.startFromFirstFrame();
                resource.setLoopCount(loopCount);
                resource.stop();
                return false;
            }
        }).load(res).into(iv);
    }

    /**
     * Same flow as the sized load overload, but uses the figure placeholder and error images.
     */
    public static void loadFigure(Context context, String url, ImageView iv, int widthPx, int heightPx) {
        String  resizeUrl = GlideUtils.getFormatResizeUrl(url, widthPx, heightPx);
        String small = GlideUtils.getFormatResizeUrl(url, widthPx/10, heightPx/10);
        Glide.with(context).
                load(resizeUrl).
                thumbnail(Glide.with(context).
                        load(small).
                        apply(RequestOptions.bitmapTransform
                                (new BlurTransformation(25)))).
                apply(figureRequestOptions).
                into(iv);
    }
    public static void loadSmallFigure(Context context, String url, ImageView iv) {
        // The size comes from the pt150dp dimension instead of from the caller.
        String  resizeUrl = GlideUtils.getFormatSmallFigureUrl(context, url);
        Glide.with(context).
                load(resizeUrl).
                apply(figureRequestOptions).
                into(iv);
    }

    public static void loadSmallFigureCircle(Context context, String url, ImageView iv) {
        String  resizeUrl = GlideUtils.getFormatSmallFigureUrl(context, url);
        Glide.with(context)
                .load(resizeUrl)
                .apply(figureRequestOptions)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv);
    }
    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .apply(normalRequestOptions)
                .into(iv);
    }

    /**
     * Loads a Drawable that is already in memory through the same options, so placeholder and
     * error handling stay consistent.
     */
    public static void load(Context context, Drawable drawable, ImageView iv) {
        Glide.with(context)
                .load(drawable)
                .apply(normalRequestOptions)
                .into(iv);
    }

    public static void loadFromLocalUrl(Context context, String path, ImageView iv) {
        // Wraps the path in a File so Glide reads from local storage instead of treating it as a
        // URL.
        Glide.with(context)
                .load(new File(path))
                .apply(normalRequestOptions)
                .into(iv);
    }

    public static String getFormatResizeUrlByHeight(String url, int heightPx) {
        // A zero height becomes 1. For example, ("u", 0) gives "u?x-oss-process=image/resize,h_1".
        String formatUrl = String.format("%s?x-oss-process=image/resize,h_%d",
                url,
                heightPx == 0 ? 1 : heightPx);
        return formatUrl;
    }

    public static String getFormatResizeUrlByWidth(String url, int widthPx) {
        String formatUrl = String.format("%s?x-oss-process=image/resize,w_%d",
                url,
                widthPx == 0 ? 1 : widthPx);
        return formatUrl;
    }

    public static String getFormatResizeUrl(String url, int widthPx, int heightPx) {
        // m_mfit with both bounds; a zero on either side becomes 1, so ("u", 300, 0) gives
        // "...resize,m_mfit,w_300,h_1".
        String formatUrl = String.format("%s?x-oss-process=image/resize,m_mfit,w_%d,h_%d",
                url,
                widthPx == 0 ? 1 : widthPx,
                heightPx == 0 ? 1 : heightPx
        );
        return formatUrl;
    }
    private static String getFormatSmallFigureUrl(Context context, String url) {
        // The dimension is a float truncated to whole pixels and used for both sides.
        float dimens = Utils.getDimens(context, R.dimen.pt150dp);
        int widthPx = (int) dimens;
        int heightPx = (int) dimens;

        String formatUrl = String.format("%s?x-oss-process=image/resize,m_mfit,w_%d,h_%d",
                url,
                widthPx,
                heightPx
        );
        return formatUrl;
    }

    /**
     * The box is twice the radius, then a circle of that radius is cut and the result is encoded
     * as PNG so the area outside the circle can be transparent. For example, radius 40 gives
     * w_80,h_80/circle,r_40/format,png. A zero radius becomes 1.
     */
    private static String getFormatResizeCircleUrl(String url, int radiusPx) {
        if (radiusPx == 0) radiusPx = 1;
        String  formatUrl = String.format("%s?x-oss-process=image/resize,m_mfit,w_%d,h_%d" +
                "/circle,r_%d" +
                "/format,png",
                url,
                radiusPx * 2,
                radiusPx * 2,
                radiusPx);
        return formatUrl;
    }

}
