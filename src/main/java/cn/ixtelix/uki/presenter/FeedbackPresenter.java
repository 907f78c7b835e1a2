/*
 * Sends user feedback and password changes through retrofitHelper and tells the view the result.
 * Both methods share one shape: build the call, apply RxUtil.rxSchedulerHelper and call
 * mView.onSuccess on any emitted value. On error they map the code from RxUtil.handleError to
 * sign-out or a message, and the subscription goes to addSubscribe. Both report success through
 * the same onSuccess, so the callback alone does not say which request finished.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.FeedbackContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    private RetrofitHelper retrofitHelper;

    @Inject
    public FeedbackPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
        registerEvent();
    }

    private void registerEvent() {
    }


    @Override
    public void sendFeedback(String token, String feedback) {
        Disposable rxSubscription = retrofitHelper.feedback(token, feedback)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    mView.onSuccess();
                }, throwable -> {
                    // A null throwable produces no log and no callback.
                    if (null != throwable) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            // A 404 and every unlisted code show the same submission-failed
                            // message, so listing 404 separately changes nothing.
                            case 404:
                                mView.showMsg("提交信息失败");
                                break;
                            default:
                                mView.showMsg("提交信息失败");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void changePassword(String token, String oldPwd, String newPwd) {
        // Old and new password go out in one call. Success ends in the same onSuccess that
        // sendFeedback uses. Errors follow the same mapping, including the submission-failed
        // message rather than a password-specific one.
        Disposable rxSubscription = retrofitHelper.changePwd(token, oldPwd, newPwd)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    mView.onSuccess();
                }, throwable -> {
                    if (null != throwable) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            case 404:
                                mView.showMsg("提交信息失败");
                                break;
                            default:
                                mView.showMsg("提交信息失败");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

}
