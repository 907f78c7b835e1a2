/*
 * Asks the server for a registration verification code and reports the outcome to a view.
 * getValidationForRegister calls RetrofitHelper.getVcode with the phone number and the purpose
 * "register". A success passes the reply to the view, and an error code from RxUtil.handleError
 * chooses what the view is told.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.model.net.RxUtil;
import cn.ixtelix.uki.presenter.contract.SignupContract;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SignupPresenter extends RxPresenter<SignupContract.View> implements SignupContract.Presenter {
    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SignupPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {
    }

    @Override
    public void getValidationForRegister(String phone) {
        // Each call sends a new code request, so calling it twice asks for two codes.
        Disposable rxSubscription = retrofitHelper.getVcode(phone, "register").compose(RxUtil.rxSchedulerHelper())
                .subscribe(msgBean -> {
                    mView.getValidationForRegisterSuccess(msgBean);
                }, throwable -> {
                    if (throwable != null) {
                        Logger.e(throwable.getMessage());
                        switch (RxUtil.handleError(throwable)) {
                            // 403 means the number is already registered. That branch calls only
                            // onHasRegisted, without onFail or any message.
                            case 403:
                                mView.onHasRegisted();
                                break;
                            // 500 and 504 call onFail and show the timeout text. Any other code,
                            // for example 400, calls onFail with the code-failure text.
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
        // The Disposable is handed to addSubscribe in the base class.
        addSubscribe(rxSubscription);
    }
}
