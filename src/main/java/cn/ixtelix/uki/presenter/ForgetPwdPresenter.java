/*
 * Submits a new password in the forgotten-password flow and reports the outcome to the view.
 * changePwd wraps the password in a PwdBean and sends it with the token through
 * retrofitHelper.setPassword on RxUtil's schedulers. On success the emitted value goes to
 * mView.pwdChangeSuccess. Errors are routed by the code from RxUtil.handleError.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.PwdBean;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ForgetPwdContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter for setting a new password after a forgotten one; realmHelper is kept but not used.
 */
public class ForgetPwdPresenter extends RxPresenter<ForgetPwdContract.View> implements
        ForgetPwdContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public ForgetPwdPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void changePwd(String token, String pwd) {
        // Here the password travels as a PwdBean, whereas EditPasswordPresenter passes the raw
        // string to a setPassword overload.
        PwdBean bean = new PwdBean(pwd);
        Disposable rxSubscription = retrofitHelper.setPassword(token, bean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(accountBean -> {
                    mView.pwdChangeSuccess(accountBean);
                }, throwable -> {
                    if (null != throwable) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            // A 404 is shown as a password-format error here, whereas
                            // EditPasswordPresenter sends it to onSetFail.
                            case 404:
                                mView.showMsg("密码格式错误");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            // Any code not listed, including 400, shows the generic
                            // password-change-failed message.
                            default:
                                mView.showMsg("密码修改失败");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

}
