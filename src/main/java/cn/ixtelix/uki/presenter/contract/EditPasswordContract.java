/*
 * Declares a presenter for phone sign-in, checking the current password and setting a new one. Its
 * view has separate success and failure callbacks for the check and set steps, a general failure,
 * and a centered toast.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.AccountBean;

public interface EditPasswordContract {
    public interface Presenter extends BasePresenter<View> {
        void signIn(String phone,String password);


        void checkPassword(String token, String password);

        void setPassword(String token, String password);
    }

    public interface View extends BaseView {

        void onCheckSuccess();

        void onSetSuccess();

        void onCheckFail();

        void onSetFail();

        void onFail();

        void showToastCenter(String msg);

        /**
         * Receives the AccountBean that results from a phone and password sign-in.
         */
        void phoneSigninSuccess(AccountBean accountBean);

    }
}
