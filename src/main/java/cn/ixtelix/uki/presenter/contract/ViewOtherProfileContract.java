/*
 * Loads album, user info and tags for another user's profile; it mirrors the own-profile contract,
 * except that getUserInfo takes no Context and there is no share info.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;

import java.util.ArrayList;

public interface ViewOtherProfileContract {
    interface View extends BaseView {
        void getAlbumSuccess(AlbumBean albumBean);
        void getUserInfoSuccess(UserBean userBean);
        void getAllTagsSuccess( ArrayList<ArrayList<TagBean>> tagBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void getAlbum(String token, ArrayList<Integer> pid);
        void getUserInfo(String token, String uid);
        void getAllTags(String token);
    }

}
