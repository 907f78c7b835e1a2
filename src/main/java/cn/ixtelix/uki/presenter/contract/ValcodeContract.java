/*
 * Checks a phone's verification code in two flows, a plain one and one for registration, and each
 * returns a TokenBean on success.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.TokenBean;

public interface ValcodeContract {
    interface View extends BaseView {
        void checkVcodeSuccess(TokenBean token);

        void checkVcodeForRegisterSuccess(TokenBean token);

        /**
         * These give the view outcomes it can tell apart from the general onFail.
         */
        void valCodeError();
        void notRegistered();
        void hasRegisted();

        void onFail();
    }

    interface Presenter extends BasePresenter<View> {
        void checkVcode(String phone, String vcode);

        void checkVcodeForRegister(String phone, String vcode);
    }

}
