/*
 * Pairs a presenter that creates a chat for a uid and loads share info with a view that receives a
 * ChatGroupBean or a ShareBean, or an onFail call with no detail.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ShareBean;

public interface MatchSuccessContract {
    public interface Presenter extends BasePresenter<View> {


        void createChat(String token, String uid);

        void getShareInfo(String token);
    }

    public interface View extends BaseView {
        void createChatSuccess(ChatGroupBean chatGroupBean);

        void getShareInfoSuccess(ShareBean shareBean);

        void onFail();
    }
}
