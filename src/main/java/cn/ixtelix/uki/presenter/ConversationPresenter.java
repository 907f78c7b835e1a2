/*
 * Sends the conversation screen's requests to the server and reports the results to mView. Each
 * public method makes one RetrofitHelper call, applies RxUtil.rxSchedulerHelper() and subscribes
 * with a success handler and an error handler. The error handler logs the message and maps the
 * throwable to a code with RxUtil.handleError: 401 signs the user out, 500 and 504 show the
 * network timeout message, and any other code is only logged, except in getUserInfo. Each
 * subscription is registered with addSubscribe from the RxPresenter base.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ConversationContract;
import cn.ixtelix.uki.util.StringUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ConversationPresenter extends RxPresenter<ConversationContract.View>
        implements ConversationContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public ConversationPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {

    }

    @Override
    public void deMatch(String token, String uid) {
        // A successful de-match passes none of the response to the view; only onDeMatchSuccess is
        // called.
        Disposable rxSubscription = retrofitHelper.deMatch(token, uid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                            mView.onDeMatchSuccess();
                        },
                        throwable -> {
                            // A null throwable is skipped entirely, so the view gets no feedback
                            // in that case.
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                // handleError turns the throwable into an int. Only 401, 500 and
                                // 504 get a reaction here, so a code such as 404 is logged and
                                // nothing else happens.
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        // Registering the Disposable with the base class lets RxPresenter keep it together with
        // the presenter's other subscriptions.
        addSubscribe(rxSubscription);
    }

    @Override
    public void clearHistory(String token, String uid) {
        Disposable rxSubscription = retrofitHelper.clearHistory(token, uid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                            // A success line is logged before the view is told, so the log shows
                            // the server accepted the clear even if the view callback then fails.
                            Logger.e("清除聊天消息成功");
                            mView.onClearHistorySucccess();
                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        addSubscribe(rxSubscription);
    }

    @Override
    public void getUserInfo(String token, String uid) {
        Disposable rxSubscription = retrofitHelper.getUserInfo(token, uid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(userBean -> {
                            mView.getUserInfoSuccess(userBean);
                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                // Unlike the other requests, the default branch here shows a
                                // generic fetch-failure message, so every non-null error gives the
                                // user some feedback.
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        mView.showMsg("获取信息失败");
                                        break;
                                }
                            }
                        });
        addSubscribe(rxSubscription);
    }

    @Override
    public void createChat(String token, ChatItemBean chatItemBean, int matchListPosition) {
        // The request needs the partner's uid, nested at chatItemBean.conversation.user.uid. A
        // null anywhere along that chain, or a uid that StringUtils.isNotEmpty rejects, shows the
        // failure message and returns before any network call. For example, a bean whose
        // conversation has no user stops at the third check.
        if (chatItemBean == null
                || chatItemBean.getConversation() == null
                || chatItemBean.getConversation().getUser() == null
                || !StringUtils.isNotEmpty(chatItemBean.getConversation().getUser().getUid())) {
            mView.showMsg("创建聊天失败");
            return;
        }
        Disposable rxSubscription = retrofitHelper.createChat(token,
                chatItemBean.getConversation().getUser().getUid())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                            Logger.e("创建conversation成功" + bean.getConversationId());
                            // The lambda captures chatItemBean and matchListPosition and passes
                            // them back together with the server's bean, so the view can link the
                            // new conversation to the list row that started it.
                            mView.createChatSuccess(bean, chatItemBean, matchListPosition);
                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        addSubscribe(rxSubscription);
    }
}
