/*
 * Receives an image Uri, shows it scaled down in the crop view and hands the crop back as a file.
 * initEventAndData reads the extra, decodes it through decode and cancels the screen if nothing
 * can be decoded. The confirm handler takes the cropped bitmap, writes it out and returns the file
 * path in the result.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.util.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件描述：裁剪图片。显示Intent中"URI"的图片，确定后把裁剪结果存为缓存目录下的JPEG文件，
 * 以RESULT_OK返回，文件绝对路径在"PATH"中
 */
public class CropImageActivity extends SimpleActivity {
    public static final String EXTRA_URI = "URI";
    public static final String EXTRA_PATH = "PATH";

    /**
     * The picture is decoded down to about this size on its longer side, enough for an avatar.
     */
    private static final int MAX_SIDE = 1080;

    @BindView(R.id.layout_root)
    LinearLayout mRootView;
    @BindView(R.id.cropImageView)
    CropImageView mCropView;

    @OnClick(R.id.btn_confirm)
    void onClick() {
        // Null when the crop view has no image or can't produce the crop; the screen then stays
        // open.
        Bitmap cropped = mCropView.getCroppedBitmap();
        if (cropped == null) {
            Utils.showToast(mContext, "图片加载失败");
            return;
        }
        File dir = new File(getCacheDir(), "crop");
        // An existing folder is fine; if the folder can't be made, opening the file below throws
        // and the catch reports it.
        dir.mkdirs();
        // The millisecond timestamp gives each confirmed crop its own file name.
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            // Written as JPEG at quality 90; try-with-resources closes the stream even when
            // writing fails.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e("保存裁剪图片失败" + e.getMessage());
            Utils.showToast(mContext, "保存图片失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PATH, output.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initEventAndData() {
        // getExtras is null when the intent carries no extras, which leads to the cancel path
        // below.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_URI);
        // Accepts a Uri extra directly; any other non-null value is parsed from its toString, so a
        // string Uri also works.
        Uri uri = extra instanceof Uri ? (Uri) extra : extra != null ? Uri.parse(extra.toString()) : null;
        Bitmap bitmap = uri == null ? null : decode(uri);
        if (bitmap == null) {
            Utils.showToast(mContext, "图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropView.setImageBitmap(bitmap);
    }

    /**
     * Reads the bounds first, then decodes with a power-of-two sample size so that a camera photo
     * does not fill the memory.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Example: 4000×3000 gives 4000/2 = 2000 ≥ 1080, so sample becomes 2; then 4000/4 =
            // 1000 < 1080 stops it, decoding 2000×1500. A 2000 px image stays at 1, and unreadable
            // bounds, where outWidth is -1, also leave 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            // Fresh options so inJustDecodeBounds is false again and real pixels are decoded.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // Reopened because the first stream was used up by the bounds pass.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Logger.e("读取图片失败" + e.getMessage());
            return null;
        }
    }
}
