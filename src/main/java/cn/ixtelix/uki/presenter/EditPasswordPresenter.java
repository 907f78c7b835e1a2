/*
 * Drives the password-edit screen: each public method starts one request through retrofitHelper,
 * runs it on the schedulers from RxUtil.rxSchedulerHelper, and reports the result through mView.
 * Errors become an HTTP-style code via RxUtil.handleError, and that code picks sign-out, a message
 * or a failure callback. Every subscription is passed to addSubscribe. signIn also stores the
 * returned user through realmHelper before it tells the view.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.model.bean.UserModel;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.EditPasswordContract;

import com.isseiaoki.simplecropview.util.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class EditPasswordPresenter extends RxPresenter<EditPasswordContract.View> implements EditPasswordContract.Presenter {

    /**
     * Both helpers are set once by the Dagger-built constructor and shared by all three requests.
     */
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    EditPasswordPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void checkPassword(String token, String pwd) {
        // Any emitted value leads to onCheckSuccess; the MsgBean content is never inspected.
        Disposable rxSubscription = retrofitHelper.checkPassword(token, pwd)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    mView.onCheckSuccess();
                }, throwable -> {
                    // A null throwable is skipped entirely: nothing is logged and the view gets no
                    // callback.
                    if (null != throwable) {
                        Logger.e(throwable.getMessage());
                        // Codes other than 401, 400, 500, 504 and 404 end in onFail.
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 400:
                                mView.showMsg("参数错误");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            case 404:
                                // Only a 404 reaches onCheckFail, which lets the view tell it
                                // apart from the general onFail.
                                mView.onCheckFail();
                                break;
                            default:
                                mView.onFail();
                                break;
                        }
                    }
                });
        // addSubscribe receives the disposable, and it is the presenter's only handle for
        // cancelling this request.
        addSubscribe(rxSubscription);
    }

    @Override
    public void setPassword(String token, String pwd) {
        // Same flow as checkPassword, but against retrofitHelper.setPassword; the emitted value is
        // ignored and onSetSuccess is called.
        Disposable rxSubscription = retrofitHelper.setPassword(token, pwd)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    mView.onSetSuccess();
                }, throwable -> {
                    if (null != throwable) {
                        Logger.e(throwable.getMessage());
                        // Same mapping as checkPassword, with 404 reported through onSetFail.
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 400:
                                mView.showMsg("参数错误");
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            case 404:
                                mView.onSetFail();
                                break;
                            default:
                                mView.onFail();
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void signIn(String cell, String pwd) {
        Disposable rxSubscription = retrofitHelper.cellPhoneSignin(cell, pwd)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(accountBean -> {
                    // The account's user data is wrapped in a fresh UserModel and written through
                    // realmHelper before phoneSigninSuccess is called.
                    UserModel userModel = new UserModel();
                    userModel.setData(accountBean.getUser());
                    realmHelper.insertUser(userModel);
                    mView.phoneSigninSuccess(accountBean);
                }, throwable -> {
                    if (null != throwable) {
                        // handleError is called once for this log line and again for the switch.
                        // The log text is the message followed directly by the code, so a message
                        // "Timeout" with code 504 logs "Timeout504".
                        com.orhanobut.logger.Logger.e(throwable.getMessage() + RxUtil.handleError(throwable));
                        // Unlike the other two methods there is no 400 case, so a 400 falls into
                        // default and shows the login-failed toast.
                        switch (RxUtil.handleError(throwable)) {
                            case 401:
                                mView.signOut();
                                break;
                            case 500:
                            case 504:
                                mView.showMsg("网络请求超时，请检查网络");
                                break;
                            // A 404 shows a wrong-password toast and then calls onFail, the same
                            // ending as the default branch.
                            case 404:
                                mView.showToastCenter("密码错误");
                                mView.onFail();
                                break;
                            default:
                                mView.showToastCenter("登录失败");
                                mView.onFail();
                                break;
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


}
