/*
 * Loads what the user's own profile screen shows: album, user info, all tags and share info, each
 * requested with a token and answered by a matching success callback on the view.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;

import java.util.ArrayList;

public interface ViewMyProfileContract {
    interface View extends BaseView {
        void getAlbumSuccess(AlbumBean albumBean);
        void getUserInfoSuccess(UserBean userBean);
        /**
         * Tags arrive as a nested list rather than a flat one.
         */
        void getAllTagsSuccess( ArrayList<ArrayList<TagBean>> tagBeans);
        void getShareInfoSuccess(ShareBean shareBean);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the other presenter methods, this one returns a UserModel for the uid directly
         * instead of answering through the view.
         */
        UserModel getUserModel(String uid);
        void getAlbum(String token, ArrayList<Integer> pid);
        void getUserInfo(Context context, String token, String uid);
        void getAllTags(String token);
        void getShareInfo(String token);
    }

}
