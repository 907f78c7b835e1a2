/*
 * Declares a presenter that changes the password for a token, and a view that is handed the
 * resulting AccountBean on success.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;

public interface ForgetPwdContract {
    public interface Presenter extends BasePresenter<View> {

        void changePwd(String token, String password);

    }

    public interface View extends BaseView {

        void pwdChangeSuccess(AccountBean account);

    }
}
