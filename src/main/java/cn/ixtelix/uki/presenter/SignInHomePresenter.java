/*
 * Presenter for the sign-in home screen that holds an injected RetrofitHelper and RealmHelper and
 * declares no request methods of its own.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.presenter.contract.SignInHomeContract;

import javax.inject.Inject;

public class SignInHomePresenter extends RxPresenter<SignInHomeContract.View> implements SignInHomeContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public SignInHomePresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        // registerEvent is empty, so construction does nothing beyond storing the two helpers.
        registerEvent();
    }

    private void registerEvent() {
    }

}
