package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;

/**
 * Contract for QQ login, where the presenter trades the QQ openid for an account.
 */
public interface SignContract {
    interface View extends BaseView {
        void qqLoginSuccess(AccountBean accountBean);

        void qqLoginFail();
    }

    interface Presenter extends BasePresenter<View> {
        void qqLogin(String openid);
    }

}
