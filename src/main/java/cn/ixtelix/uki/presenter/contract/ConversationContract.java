/*
 * Declares a presenter with four token-bearing requests and a view that has one success callback
 * for each of them.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.UserBean;

public interface ConversationContract {
    public interface Presenter extends BasePresenter<View> {
        void clearHistory(String token, String uid);

        /**
         * The item and position passed in here appear again in createChatSuccess, so the result
         * can be matched to the entry that started the request.
         */
        void createChat(String token, ChatItemBean item,int position);

        void deMatch(String token, String uid);

        void getUserInfo(String token, String uid);
    }

    public interface View extends BaseView {

        void onClearHistorySucccess();

        void createChatSuccess(ChatGroupBean chatGroup, ChatItemBean   item,int position);

        void onDeMatchSuccess();

        void getUserInfoSuccess(UserBean userBean);

    }
}
