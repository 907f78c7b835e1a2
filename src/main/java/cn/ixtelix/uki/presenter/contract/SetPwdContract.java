/*
 * Pairs a set-password view with its presenter: register takes a token and a password, and the
 * outcome reaches the view as registerSuccess with an AccountBean or as onFail.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;
import cn.ixtelix.uki.model.bean.UserBean;

public interface SetPwdContract {
    interface View extends BaseView {
        void onFail();

        void registerSuccess(AccountBean accountBean);
    }

    interface Presenter extends BasePresenter<View> {
        void register(String token,String pwd);

        void saveUserBeanToRealm(UserBean userBean);
    }
}
