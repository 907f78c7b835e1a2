package cn.ixtelix.uki.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.ixtelix.uki.ui.activity.imgs.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/从相册选图，可选再经CropImageActivity裁剪；结果通过PhotoSelectListener以本地文件返回。
 * 宿主Activity须把onActivityResult转给attachToActivityForResult。
 */
public class CameraUtils {
    /**
     * The host activity must not use these request codes for its own requests, or its results are
     * taken here.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x3101;
    private static final int REQUEST_SELECT_PHOTO = 0x3102;
    private static final int REQUEST_CROP_PHOTO = 0x3103;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mCrop;
    /**
     * Where the camera writes the photo being taken.
     */
    private File mPhotoFile;

    public CameraUtils(Activity activity, PhotoSelectListener listener, boolean crop) {
        mActivity = activity;
        mListener = listener;
        mCrop = crop;
    }

    /**
     * The camera app writes into a new file under the app's external pictures folder, handed to it
     * through the app's FileProvider.
     */
    public void takePhoto() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external files folder is null when external storage is not available; the internal
        // cache is used instead.
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        dir.mkdirs();
        // The timestamp gives a new file for every photo, so an earlier photo is never
        // overwritten.
        mPhotoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider declared in the app's manifest, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write permission on the Uri to save the photo into it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Handles only this helper's own request codes and only RESULT_OK; everything else is left to
     * the activity. With crop on, the taken or picked image goes to CropImageActivity first.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed request ends here and the listener is never called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // Only a photo started by takePhoto on this instance can be returned.
                if (mPhotoFile == null) {
                    return;
                }
                if (mCrop) {
                    // A file Uri is enough here because the crop activity belongs to this app.
                    startCrop(Uri.fromFile(mPhotoFile));
                } else {
                    finish(mPhotoFile);
                }
                break;
            case REQUEST_SELECT_PHOTO:
                if (data == null || data.getData() == null) {
                    return;
                }
                if (mCrop) {
                    startCrop(data.getData());
                } else {
                    File copy = copyToCache(data.getData());
                    if (copy != null) {
                        finish(copy);
                    }
                }
                break;
            case REQUEST_CROP_PHOTO:
                // The cropped image comes back as a file path in EXTRA_PATH; without it nothing is
                // reported.
                String path = data == null ? null : data.getStringExtra(CropImageActivity.EXTRA_PATH);
                if (path != null) {
                    finish(new File(path));
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent(mActivity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_URI, uri);
        mActivity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    private void finish(File file) {
        if (mListener != null) {
            // The listener is optional; with none the result is dropped.
            mListener.onFinish(file, Uri.fromFile(file));
        }
    }

    /**
     * A picked image is usually a content Uri of another app, so it is copied into the cache to get
     * a file; null when it cannot be read.
     */
    private File copyToCache(Uri uri) {
        // Each pick makes a new timestamped file in the cache folder.
        File file = new File(mActivity.getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The resolver can give null instead of a stream; that counts as unreadable, as an
            // IOException does.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            Utils.showToast(mActivity, "读取图片失败");
            return null;
        }
    }

    public interface PhotoSelectListener {
        /**
         * The photo as a local file and its file Uri.
         */
        void onFinish(File outputFile, Uri outputUri);
    }
}
