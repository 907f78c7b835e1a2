/*
 * Presenter for the verification-code screen. checkVcode serves a password reset and
 * checkVcodeForRegister a registration. Both send phone and code through RetrofitHelper on the io
 * scheduler and give the token bean to the view on the main thread. Both share handleError, which
 * maps the failure's status code to a view method.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.ValcodeContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter that checks a verification code, for a password reset or for a registration.
 */
public class ValcodePresenter extends RxPresenter<ValcodeContract.View> implements ValcodeContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public ValcodePresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
    }

    @Override
    public void checkVcode(String phone, String vcode) {
        Disposable rxSubscription = retrofitHelper.checkVcode(phone, vcode).compose(RxUtil.rxSchedulerHelper())
                .subscribe(tokenBean -> mView.checkVcodeSuccess(tokenBean), this::handleError);
        addSubscribe(rxSubscription);
    }

    @Override
    public void checkVcodeForRegister(String phone, String vcode) {
        Disposable rxSubscription = retrofitHelper.checkVcodeForRegister(phone, vcode).compose(RxUtil.rxSchedulerHelper())
                .subscribe(tokenBean -> mView.checkVcodeForRegisterSuccess(tokenBean), this::handleError);
        addSubscribe(rxSubscription);
    }

    // 404 wrong code, 405 phone not registered, 403 phone already registered.
    private void handleError(Throwable throwable) {
        Logger.e(throwable.getMessage());
        // Example: a server 405 calls notRegistered, and an IOException, mapped to 504, shows the
        // timeout message like a 500 does. Anything else, including 0 for non-network errors, ends
        // in onFail.
        switch (RxUtil.handleError(throwable)) {
            case 404:
                mView.valCodeError();
                break;
            case 405:
                mView.notRegistered();
                break;
            case 403:
                mView.hasRegisted();
                break;
            case 500:
            case 504:
                mView.showMsg("网络请求超时，请检查网络");
                break;
            default:
                mView.onFail();
                break;
        }
    }
}
