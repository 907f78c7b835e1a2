/*
 * Declares a presenter that loads the match list, user info and GIF keywords. Its view receives
 * the match list as ChatItemBean entries and can show a verification rejection dialog.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.ChatItemBean;

import java.util.ArrayList;

public interface MainContract {
    public interface Presenter extends BasePresenter<View> {

        void loadMatchList(String token);

        void getUserInfo(Context context, String token, String uid);

        void getGifKeywords(String token);
    }

    public interface View extends BaseView {

        void onGetMatchListSuccess(ArrayList<ChatItemBean> chatItemBeen);

        void showVerifyRejectDialog();

        @Override
        void signOut();
    }
}
