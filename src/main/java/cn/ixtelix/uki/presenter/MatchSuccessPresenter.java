/*
 * Presenter for the match-success screen that fetches share information and opens a chat through
 * RetrofitHelper, then passes results to the attached view. Each request is scheduled with
 * RxUtil.rxSchedulerHelper() and its Disposable is handed to RxPresenter through addSubscribe.
 * Failures are turned into integer codes by RxUtil.handleError: 401 calls signOut on the view, 500
 * and 504 show a network-timeout message, and getShareInfo also maps 404 to a missing-share
 * message.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.ChatGroupBean;
import cn.ixtelix.uki.model.bean.ShareBean;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.MatchSuccessContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * description：配对成功界面presenter实现
 */

public class MatchSuccessPresenter extends RxPresenter<MatchSuccessContract.View>
        implements MatchSuccessContract.Presenter {
    /**
     * Both helpers are set once by the injected constructor and are not reassigned afterwards.
     */
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;
    @Inject
    public MatchSuccessPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }
    //注册event
    private void registerEvent(){
    }

    @Override
    public void getShareInfo(String token) {
        // Success passes the ShareBean straight to the view; nothing is stored locally.
        Disposable rxDisposable = retrofitHelper.share(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        shareBean -> {
                            Logger.e("获取分享信息成功");
                            mView.getShareInfoSuccess(shareBean);
                        },
                        throwable -> {
                            Logger.e(throwable.getMessage());
                            // Any code other than 404, 401, 500 or 504 falls through the switch,
                            // so the user sees nothing and only the log line above records the
                            // failure.
                            switch (RxUtil.handleError(throwable)) {
                                case 404:
                                    mView.showMsg("分享信息不存在");
                                    break;
                                case 401:
                                    mView.signOut();
                                    break;
                                case 500:
                                case 504:
                                    mView.showMsg("网络请求超时，请检查网络");
                            }


                        }
                );
        // Registering the Disposable lets RxPresenter manage this subscription together with the
        // presenter's other subscriptions.
        addSubscribe(rxDisposable);
    }

    @Override
    public void createChat(String token, @NotNull String uid) {
        // The uid is the peer to open a conversation with; on success the view receives the whole
        // bean, whose conversation id is also logged.
        Disposable rxSubscription = retrofitHelper.createChat(token, uid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        bean -> {
                            Logger.e("创建conversation成功"+bean.getConversationId());
                            mView.createChatSuccess(bean);
                        },
                        throwable -> {
                            if (throwable != null) {
                                Logger.e(throwable.getMessage());
                                // Unlike getShareInfo this switch has no 404 case, so a 404 and
                                // every other unlisted code are only logged.
                                switch (RxUtil.handleError(throwable)) {
                                    case 401:
                                        mView.signOut();
                                        break;
                                    case 500:
                                    case 504:
                                        mView.showMsg("网络请求超时，请检查网络");
                                }
                            }
                        }
                );
        addSubscribe(rxSubscription);
    }


}
