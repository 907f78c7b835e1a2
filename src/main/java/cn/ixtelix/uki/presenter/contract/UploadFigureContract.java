/*
 * Uploads a photo from a local path for a user id; the view gets a path string on success, onFail,
 * or a separate isNotSelf outcome.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;

public interface UploadFigureContract {
    interface View extends BaseView {
        void uploadSuccess(String losspath);

        void onFail();

        void isNotSelf();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadPhoto(Context context, String token, String uid, String path);
    }

}
