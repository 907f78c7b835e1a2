/*
 * Sends a new password for the account identified by a token and keeps the returned user in the
 * local Realm store. register wraps the password in a PwdBean and calls
 * RetrofitHelper.setPassword. On success it stores the response's user before telling the view.
 * saveUserBeanToRealm does the same store step for a UserBean the caller already holds. The
 * request's Disposable is handed to the RxPresenter base through addSubscribe.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.PwdBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SetPwdContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SetPwdPresenter extends RxPresenter<SetPwdContract.View> implements SetPwdContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SetPwdPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }


    // 注册事件
    private void registerEvent() {

    }

    // 注册
    @Override
    public void register(String token, String pwd) {
        PwdBean pwdBean = new PwdBean(pwd);
        Disposable rxSubscription = retrofitHelper.setPassword(token, pwdBean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                    UserModel userModel = new UserModel();
                    // Only the user part of the response is written to Realm; the whole response
                    // goes to the view.
                    userModel.setData(bean.getUser());
                    realmHelper.insertUser(userModel);
                    mView.registerSuccess(bean);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            // 500 and 504 only show the timeout message. onFail is called solely
                            // in the default branch, which first logs the code and shows the
                            // failure message.
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                Logger.e(RxUtil.handleError(throwable) + "");
                                mView.showMsg("注册失败");
                                mView.onFail();
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void saveUserBeanToRealm(UserBean userBean) {
        // Same conversion and insert as the success path of register, but run directly on the
        // caller's thread and with no view callback.
        UserModel userModel = new UserModel();
        userModel.setData(userBean);
        realmHelper.insertUser(userModel);
    }
}
