/*
 * Handles phone sign-in and registration code requests through RetrofitHelper and reports results
 * to SignInContract.View. A successful sign-in hands the returned user to RealmHelper before the
 * view is notified. Both requests compose RxUtil's scheduler helper, log errors, map the code from
 * RxUtil.handleError onto view messages, and pass their Disposable to addSubscribe.
 */
package cn.ixtelix.uki.presenter;

import android.content.Context;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SignInContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SignInPresenter extends RxPresenter<SignInContract.View> implements SignInContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SignInPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void signIn(Context context, String cell, String pwd) {
        Disposable rxSubscription = retrofitHelper.cellPhoneSignin(cell, pwd)
                .compose(RxUtil.<AccountBean>rxSchedulerHelper())
                .subscribe(accountBean -> {
                    // The user is stored locally, a nameless one too: PersonInfoActivity reads it
                    // back to complete the profile.
                    UserModel userModel = new UserModel();
                    // UserModel wraps the AccountBean's user via setData. insertUser is called
                    // before phoneSigninSuccess, so the write is issued before the view reacts.
                    userModel.setData(accountBean.getUser());
                    realmHelper.insertUser(userModel);
                    mView.phoneSigninSuccess(accountBean);
                }, throwable -> {
                    if (throwable != null) {
                        // handleError is called here for the log text and again for the switch, so
                        // it is evaluated twice per error.
                        Logger.e(throwable.getMessage() + RxUtil.handleError(throwable));
                        switch (RxUtil.handleError(throwable)) {
                            // A 404 is treated as a wrong password and goes to onPwdIncorrect. 500
                            // and 504 show the timeout text without onFail, and any other code
                            // shows a centered toast and then calls onFail.
                            case 404:
                                mView.onPwdIncorrect();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.showToastCenter("登录失败");
                                mView.onFail();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void getValidationForRegister(String phone) {//手机注册时，获取验证码
        // The literal "set" is passed as getVcode's second argument alongside the phone, and on
        // success the MsgBean is forwarded to the view unchanged.
        Disposable rxSubscription = retrofitHelper.getVcode(phone, "set")
                .compose(RxUtil.<MsgBean>rxSchedulerHelper())
                .subscribe(msgBean -> mView.getValidationForRegisterSuccess(msgBean), throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            // A 405 shows only the not-registered message, while 500, 504 and any
                            // other code call onFail before showing their text.
                            case 405:
                                mView.showMsg("用户未注册");
                                break;
                            case 500:
                            case 504:
                                mView.onFail();
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            default:
                                mView.onFail();
                                mView.showMsg("验证码获取失败");
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


}
