/*
 * Declares a presenter and view for the profile home. Tags, album, user info and share info are
 * each requested with a token, and the view declares a success callback for each kind of result
 * but no failure callback of its own.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AlbumBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TagBean;
import cn.ixtelix.uki.model.bean.UserBean;

import java.util.ArrayList;

public interface ProfileHomeContract {
    public interface Presenter extends BasePresenter<View> {

        void getAllTags(String token);

        /**
         * sortArray is an integer list sent with the album request; the album comes back as a
         * single AlbumBean, while tags arrive as a list of lists.
         */
        void getAlbum(String token,ArrayList<Integer> sortArray);

        void getUserInfo(String token, String uid);

        void getShareInfo(String token);
    }

    public interface View extends BaseView {

        void getAllTagsSuccess(ArrayList<ArrayList<TagBean>> tagBeanArrayList);

        void getAlbumSucess(AlbumBean albumBean);

        void getUserBeanSuccess(UserBean userBean);

        void getShareInfoSuccess(ShareBean shareBean);

    }
}
