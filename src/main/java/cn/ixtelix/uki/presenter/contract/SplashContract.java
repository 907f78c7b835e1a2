/*
 * Drives the splash screen: the presenter fetches a splash image URL for a channel and downloads
 * an APK, reporting progress through updateProgress and the finished file as a Uri.
 */
package cn.ixtelix.uki.presenter.contract;

import android.app.Activity;
import android.net.Uri;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.SplashImgUrlBean;

public interface SplashContract {
    interface View extends BaseView {
        void downLoadSuccess(Uri apkUri);

        void getSplashUrlSuccess(SplashImgUrlBean splashImgUrlBean);

        void onFail();

        void updateProgress(int progress);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Declared to throw a checked exception, so callers must handle it as well as the view's
         * onFail.
         */
        void downLoadApk(String path, Activity context) throws Exception;

        void getSplashUrl(String channel);
    }

}
