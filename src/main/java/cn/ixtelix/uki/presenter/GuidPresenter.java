/*
 * Presents the guide list and tracks which guide items have been read. getGuidList fetches the
 * list for a token through RetrofitHelper and hands it to the view, or maps the error code to a
 * sign-out or a message. readGuidItem records a viewed id in the string kept by AccountManager.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.AccountManager;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.GuidContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class GuidPresenter extends RxPresenter<GuidContract.View> implements GuidContract.Presenter {

    private static final String TAG = "GuidPresenter";
    private RetrofitHelper  retrofitHelper;
    @Inject
    public GuidPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void getGuidList(String token) {
        Disposable rxSubscription = retrofitHelper.getGuidList(token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(guidList -> {
                    mView.getGuidListSuccess(guidList);
                },throwable -> {
                    if(throwable != null){
                        Logger.e(throwable.getMessage());
                        // A 401 signs the user out, and a 500 or 504 shows a network-timeout
                        // message. Any other code shows a generic failure message.
                        switch (RxUtil.handleError(throwable)){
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
    public void readGuidItem(Context context, String id) {
        String allReadGuid = AccountManager.getAllReadGuid(context);
        // Read ids are kept as one string joined without separators, so this is a substring test.
        // With "3125" stored, id "12" counts as read and is not appended.
        if (allReadGuid.indexOf(id) == -1) {
            AccountManager.saveReadGuid(context, allReadGuid+id);

        }
    }
}
