/*
 * Declares a presenter and view for matching. The presenter fetches matches, share info, the
 * current timestamp and match limits; it also records read counts, commits likes and dislikes, and
 * preloads images. The view receives each result through a typed callback and can show or hide a
 * loading animation.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.MatchContainerBean;
import cn.ixtelix.uki.model.bean.MatchLimitBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.bean.TimestampBean;
import cn.ixtelix.uki.model.bean.UserBean;

import java.util.ArrayList;

public interface HomeMatchContract {
    public interface Presenter extends BasePresenter<View> {
        /**
         * Only matchUser and preloadImages take a Context; the other requests take a token.
         */
        void matchUser(Context context, String token);

        void getShareInfo(String token);

        void shareSuccess(String token);

        void getCurrentTimestamp(String token);

        void getMatchLimitBean(String token);

        /**
         * The token is sent together with three counts: count, maleCount and femaleCount.
         */
        void setReadCount(String token, int count, int maleCount, int femaleCount);

        /**
         * The UserBean passed in has the same type as the one commitLikeAndDisLikeSuccess
         * receives, so the caller's bean can be carried through to the callback.
         */
        void commitLikeAndDislike(String token, ArrayList<String> likes, ArrayList<String> dislikes, UserBean userBean);

        void preloadImages(Context context, ArrayList<String> imgUrlList);
    }

    public interface View extends BaseView {

        void getCurrentTimstampSuccess(TimestampBean timestamp);

        void onFail();

        /**
         * Showing and hiding are separate calls, so each show needs a later hide for the animation
         * to go away.
         */
        void showLoadingAnimation();

        void hideLoadingAnimation();

        void getShareInfoSuccess(ShareBean shareInfo);

        void getMatchLimitBeanSuccess(MatchLimitBean matchLimitBean);

        void matchSuccess(MatchContainerBean containerBean);

        void sharedSuccess();

        void commitLikeAndDisLikeSuccess(UserBean userBean);
    }
}
