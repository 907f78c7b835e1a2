/*
 * Declares a presenter that reads a user bean by uid, adds an uploaded URL to the album and saves
 * person info. Its view has a callback for each result and one failure callback without arguments.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;

public interface PersonInfoAtyContract {
    public interface Presenter extends BasePresenter<View> {

        /**
         * This returns the UserBean directly instead of through a view callback, so the caller has
         * it as soon as the call returns.
         */
        UserBean getUserBeanFromRealm(String uid);

        void uploadToAlbumWithoutEditAlbum(String token, String url);

        void setPersonInfo(Context context, String token, UserBean userBean);
    }

    public interface View extends BaseView {

        void uploadImgSuccess(String url);

        void onFail();

        void uploadToAlbumWithoutEditAlbumSuccess(UserPhotoBean ub);

        void setPersonInfoSuccess(UserBean userBean);
    }
}
