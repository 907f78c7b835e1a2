/*
 * Presenter for the CommonContract view that keeps the RetrofitHelper and RealmHelper handed to it
 * by constructor injection; it adds no requests of its own, and its constructor calls a
 * registerEvent hook that does nothing.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.base.RxPresenter;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.presenter.contract.CommonContract;

import javax.inject.Inject;

public class CommonPresenter extends RxPresenter<CommonContract.View>
        implements CommonContract.Presenter {

    private RetrofitHelper retrofitHelper;
    private RealmHelper realmHelper;

    @Inject
    public CommonPresenter(RetrofitHelper retrofitHelper, RealmHelper realmHelper) {
        this.retrofitHelper = retrofitHelper;
        this.realmHelper = realmHelper;
        registerEvent();
    }

    private void registerEvent() {

    }
}
