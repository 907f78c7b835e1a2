/*
 * Requests a registration validation code for a phone number; the view learns of success with a
 * MsgBean, of an already registered number, or of failure.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.MsgBean;

public interface SignupContract {
    interface View extends BaseView {
        void onFail();

        void onHasRegisted();

        void getValidationForRegisterSuccess(MsgBean msgBean);

    }

    interface Presenter extends BasePresenter<View> {
        void getValidationForRegister(String phone);
    }

}
