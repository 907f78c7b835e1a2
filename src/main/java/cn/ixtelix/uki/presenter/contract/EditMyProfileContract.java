/*
 * Declares a presenter and view for editing a profile: image upload, loading user info and the
 * album, adding a photo to the album, and saving user info. The view has success callbacks and
 * argument-less failure callbacks.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserPhotoBean;

import java.util.ArrayList;

public interface EditMyProfileContract {
    public interface Presenter extends BasePresenter<View> {
        /**
         * The index reappears in uploadImgSuccess, so the view can match the returned URL to the
         * upload that produced it.
         */
        void uploadImg(Context context, String imgPath, int index);

        void getUserInfo(String token, String uid);

        /**
         * sortArray is an integer list sent along with the token, and the view declares both a
         * success and a failure callback for album loading.
         */
        void getAlbum(String token,ArrayList<Integer> sortArray);

        /**
         * This takes a URL that has already been uploaded, plus an index; the same index comes
         * back in uploadToAlbumWithoutEditAlbumSuccess next to the resulting UserPhotoBean.
         */
        void uploadToAlbumWithoutEditAlbum(String token, String url,int index);

        void uploadUserInfo(String token, UserBean userBean);
    }

    public interface View extends BaseView {
        void uploadAlbumFail();

        void getAlbumFail();

        void getAlbumSucess(AlbumBean mAlbumBean);

        void uploadImgSuccess(String imgUrl, int index);

        void uploadUserInfoSuccess( UserBean userBean);

        void uploadUserInfoFail();

        void uploadToAlbumWithoutEditAlbumSuccess(UserPhotoBean ub,int index);

        void getUserInfoSuccess(UserBean userBean);
    }
}
