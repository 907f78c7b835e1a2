package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;

/**
 * Contract for WeChat login, where the presenter trades the WeChat unionid for an account.
 */
public interface SignIndexContract {
    interface View extends BaseView {
        void wechatLoginSuccess(AccountBean accountBean);

        void wechatLoginFail();
    }

    interface Presenter extends BasePresenter<View> {
        void wechatLogin(String unionId);
    }

}
