/*
 * Declares an empty view and presenter pair that adds nothing to BaseView and BasePresenter.
 */
package cn.ixtelix.uki.presenter.contract;

import cn.ixtelix.uki.base.BasePresenter;
import cn.ixtelix.uki.base.BaseView;

public interface SignInHomeContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }

}
