/*
 * Runs a QQ sign-in for a view. qqLogin sends the openid through RetrofitHelper, saves the
 * returned user with RealmHelper and then calls qqLoginSuccess. Errors are mapped by the code from
 * RxUtil.handleError to a sign-out, a network-timeout message or qqLoginFail.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SignContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SignPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SignPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void qqLogin(String openid) {
        // Each call opens a separate request and subscription. Nothing here cancels an earlier
        // one, so repeated taps give repeated callbacks.
        Disposable rxDisposable = retrofitHelper.qqLogin(openid).compose(RxUtil.rxSchedulerHelper())
                .subscribe(accountBean -> {
                    // Saving comes first, so the view is told of success only after insertUser has
                    // returned.
                    UserModel userModel = new UserModel();
                    userModel.setData(accountBean.getUser());
                    realmHelper.insertUser(userModel);
                    mView.qqLoginSuccess(accountBean);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    // For example, 401 leads to signOut, 500 and 504 share the timeout message,
                    // and any other code, such as 403, reaches qqLoginFail.
                    switch (RxUtil.handleError(throwable)) {
                        case 401:
                            mView.signOut();
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                        default:
                            mView.qqLoginFail();
                            break;
                    }
                });
        // The Disposable is passed to the base class through addSubscribe and is not kept here.
        addSubscribe(rxDisposable);
    }
}
