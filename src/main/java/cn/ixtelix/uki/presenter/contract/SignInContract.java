/*
 * Couples phone sign-in with requesting a registration validation code, where signIn and
 * getValidationForRegister each answer through the view's callbacks.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.MsgBean;

public interface SignInContract {
    interface View extends BaseView {
        void phoneSigninSuccess(AccountBean accountBean);
        void getValidationForRegisterSuccess(MsgBean msgBean);
        void onFail();
        /**
         * Kept as a separate callback from onFail, so the view can react to a wrong password on
         * its own.
         */
        void onPwdIncorrect();

        void showToastCenter(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void signIn(Context context, String phone, String pwd);

        void getValidationForRegister(String phone);
    }

}
