/*
 * Pairs a presenter for password change and feedback submission with a view whose onSuccess and
 * onFail take no arguments, so one pair of callbacks serves both requests.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;

public interface FeedbackContract {
    public interface Presenter extends BasePresenter<View> {
        void changePassword(String token, String oldPwd, String newPwd);

        void sendFeedback(String token, String content);
    }

    public interface View extends BaseView {

        void onSuccess();

        void onFail();

    }
}
