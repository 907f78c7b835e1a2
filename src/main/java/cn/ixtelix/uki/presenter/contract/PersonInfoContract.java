/*
 * Pairs a presenter that saves a UserBean for a uid, given a Context, with a view whose success
 * and failure callbacks carry no data. The view therefore keeps its own copy of what it sent if it
 * needs it afterwards.
 */
package cn.ixtelix.uki.presenter.contract;

import android.content.Context;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;
import cn.ixtelix.uki.model.bean.UserBean;

public interface PersonInfoContract {
    public interface Presenter extends BasePresenter<View> {

        void setPersonInfo(Context context, String uid, UserBean userBean);

    }

    public interface View extends BaseView {

        void onFail();

        void setPersonInfoSuccess();


    }
}
