/*
 * Backs the chat screen: GIF keywords come synchronously from the Realm cache, while GIF lookup,
 * unmatching, reporting and online checks go through RetrofitHelper on the schedulers set by
 * RxUtil.rxSchedulerHelper and report back through view callbacks. Each network method uses the
 * same error path, which logs the message and maps the throwable to a code with
 * RxUtil.handleError. Every Disposable is handed to the inherited addSubscribe.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.GifKeywordsModel;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.StatusBean;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ChatContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 聊天 presenter
 */

public class ChatPresenter extends RxPresenter<ChatContract.View> implements ChatContract.Presenter {
    /**
     * Both helpers are supplied by the injector and never reassigned after construction.
     */
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public ChatPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    // 获取gif关键字列表
    @Override
    public GifKeywordsModel getGifKeywords() {
        // Reads from the local database, so it returns directly with no subscription or error
        // handling.
        return realmHelper.getGifKeywordsModel();
    }

    // 获取某个关键词的gif链接
    @Override
    public void getGifUrlByKeywords(String token, String keywords) {
        // On success the emitted list is handed unchanged to the view.
        Disposable rxSubscription = retrofitHelper.getGifUrlByKeywords(token, keywords).compose(RxUtil
                .rxSchedulerHelper()).subscribe((ArrayList list) -> mView.getGifListSuccess(list), throwable
                -> {
            // The null check guards only the logging and mapping, and a null throwable is ignored.
            if (throwable != null) {
                Logger.e(throwable.getMessage());
                // Only 401, 500 and 504 reach the view; 401 signs the user out, and any other code
                // is just logged.
                switch (RxUtil.handleError(throwable)) {
                    case 401:
                        mView.signOut();
                        break;
                    case 504:
                    // Both server errors show the same timeout message, so a 500 ends up here just
                    // like a 504.
                    case 500:
                        mView.showMsg("网络请求超时，请检查网络");
                        break;
                }
            }
        });
        addSubscribe(rxSubscription);

    }

    // 取消配对
    @Override
    public void deMatch(String token, String targetUid) {
        // The MsgBean content is not inspected, and any successful response counts as unmatched.
        Disposable rxSubscription = retrofitHelper.deMatch(token, targetUid).compose(RxUtil.rxSchedulerHelper
                ()).subscribe((MsgBean msgBean) -> mView.onDeMatchSuccess(), throwable -> {
            if (throwable != null) {
                Logger.e(throwable.getMessage());
                switch (RxUtil.handleError(throwable)) {
                    case 401:
                        mView.signOut();
                        break;
                    case 504:
                    case 500:
                        mView.showMsg("网络请求超时，请检查网络");
                        break;
                }
            }
        });
        addSubscribe(rxSubscription);
    }

    // 举报
    @Override
    public void report(String token, String targetUid, String info) {
        // As with unmatching, the reply body is ignored, and success alone triggers reportSuccess.
        Disposable rxSubscription = retrofitHelper.report(token, targetUid, info).compose(RxUtil.rxSchedulerHelper()
        ).subscribe((MsgBean msgBean) -> mView.reportSuccess(), throwable -> {
            if (throwable != null) {
                Logger.e(throwable.getMessage());
                switch (RxUtil.handleError(throwable)) {
                    case 401:
                        mView.signOut();
                        break;
                    case 504:
                    case 500:
                        mView.showMsg("网络请求超时，请检查网络");
                        break;
                }
            }
        });
        addSubscribe(rxSubscription);

    }

    // 获取对方的在线状态
    @Override
    public void checkOnline(String token, String targetUid) {
        // Unlike the other calls, the StatusBean itself is forwarded so the view can read the
        // status.
        Disposable rxSubscription = retrofitHelper.checkOnline(token, targetUid).compose(RxUtil
                .rxSchedulerHelper()).subscribe((StatusBean statusBean) -> mView.checkOnlineSuccess(statusBean), throwable -> {
            if (throwable != null) {
                Logger.e(throwable.getMessage());
                switch (RxUtil.handleError(throwable)) {
                    case 401:
                        mView.signOut();
                        break;
                    case 504:
                    case 500:
                        mView.showMsg("网络请求超时，请检查网络");
                        break;
                }
            }
        });
        addSubscribe(rxSubscription);
    }
}
