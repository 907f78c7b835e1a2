/*
 * Presenter behind the splash screen. getSplashUrl fetches the start page configuration through
 * RetrofitHelper on the io scheduler and passes the bean, or onFail, to the view. Its subscription
 * is registered with the base presenter. downLoadApk streams an APK from a URL into the app's
 * download folder, reporting percentages to the view, and then hands the view a FileProvider Uri
 * for the file.
 */
package cn.ixtelix.uki.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SplashContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/**
 * Presenter for the splash screen: loads the start page configuration and downloads a new APK.
 */
public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SplashPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
    }

    /**
     * Runs on the caller's thread; progress goes to the view from 0 to 100, then the file's Uri.
     */
    @Override
    public void downLoadApk(String path, Activity context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // getContentLength gives -1 when the server sends no length; total is then not positive
        // and every update below is 0 until the final 100.
        long total = connection.getContentLength();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage isn't available, so the app's
        // internal cache folder is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Fixed file name, so each download overwrites the previous APK.
        File apk = new File(dir, "uki.apk");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        byte[] buffer = new byte[8192];
        long read = 0;
        int lastProgress = -1;
        int n;
        mView.updateProgress(0);
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            read += n;
            // Computed in long so large files don't overflow: 4,000,000 of 10,000,000 bytes gives
            // 400,000,000 / 10,000,000 = 40.
            int progress = total > 0 ? (int) (read * 100 / total) : 0;
            // Reports only when the percentage changes, so the view gets at most about 101 updates
            // instead of one per 8 KB chunk.
            if (progress != lastProgress) {
                lastProgress = progress;
                mView.updateProgress(progress);
            }
        }
        out.close();
        in.close();
        connection.disconnect();
        // Sent even if 100 was already reported or the length was unknown, so the view always sees
        // completion.
        mView.updateProgress(100);
        // The authority is the package name plus ".fileprovider"; the file is then shared as a
        // content Uri instead of a file path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        mView.downLoadSuccess(uri);
    }

    @Override
    public void getSplashUrl(String channel) {
        Disposable rxSubscription = retrofitHelper.getSplashUrl(channel).compose(RxUtil.rxSchedulerHelper())
                .subscribe(splashImgUrlBean -> {
                    mView.getSplashUrlSuccess(splashImgUrlBean);
                }, throwable -> {
                    // Failures are only logged and turned into onFail; the view gets no status
                    // code.
                    Logger.e(throwable.getMessage());
                    mView.onFail();
                });
        addSubscribe(rxSubscription);
    }
}
