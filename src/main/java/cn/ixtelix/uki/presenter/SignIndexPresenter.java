/*
 * Runs a WeChat sign-in for a view. wechatLogin sends the union id through RetrofitHelper, stores
 * the returned user through RealmHelper and then reports success to the view. On failure it turns
 * the error code from RxUtil.handleError into a sign-out, a network-timeout message or a plain
 * failure.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SignIndexContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SignIndexPresenter extends RxPresenter<SignIndexContract.View> implements SignIndexContract.Presenter {
    private RetrofitHelper retrofitHelper ;
    private RealmHelper realmHelper ;
    private static final String TAG = "GuidPresenter";

    @Inject
    public SignIndexPresenter(RetrofitHelper retrofitHelper , RealmHelper realmHelper){
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper ;
        registerEvent();
    }

    private void registerEvent() {}

    @Override
    public void wechatLogin(String unionId) {
        // Each call starts its own request, so two quick calls send two requests and both results
        // reach the view.
        Disposable rxDisposable = retrofitHelper.wechatLogin(unionId).compose(RxUtil.rxSchedulerHelper())
                .subscribe(accountBean -> {
                    // The user is inserted before the view hears of success, so wechatLoginSuccess
                    // runs only after insertUser returns.
                    UserModel userModel = new UserModel();
                    userModel.setData(accountBean.getUser());
                    realmHelper.insertUser(userModel);
                    mView.wechatLoginSuccess(accountBean);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    // For example, 401 signs the user out, 500 or 504 shows the timeout text, and
                    // any other code, such as 502, falls through to wechatLoginFail.
                    int errorCode = RxUtil.handleError(throwable);
                    switch (errorCode) {
                        case 401:
                            mView.signOut();
                            break;
                        case 500:
                        case 504:
                            mView.showMsg("网络请求超时，请检查网络");
                            break;
                        default:
                            mView.wechatLoginFail();
                            break;
                    }
                });
        // The Disposable goes to the base class through addSubscribe, and this method keeps no
        // reference of its own.
        addSubscribe(rxDisposable);
    }
}
