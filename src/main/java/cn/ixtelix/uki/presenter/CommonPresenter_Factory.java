/*
 * Creates CommonPresenter objects for Dagger. get() asks the two providers for a RetrofitHelper
 * and a RealmHelper, constructs the presenter with them, and then applies the members injector
 * before returning it, so each call gives a new instance. create() is the static way to bundle the
 * three dependencies into a factory.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonPresenter_Factory implements Factory<CommonPresenter> {
    private final MembersInjector<CommonPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    private final Provider<RealmHelper> realmHelperProvider;

    public CommonPresenter_Factory(
            MembersInjector<CommonPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        // The null checks work only with assertions enabled; without them a null provider fails
        // later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
        assert realmHelperProvider != null;
        this.realmHelperProvider = realmHelperProvider;
    }

    @Override
    public CommonPresenter get() {
        CommonPresenter instance =
                new CommonPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
        // Injection follows construction, so injected fields are still unset while the constructor
        // runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CommonPresenter> create(
            MembersInjector<CommonPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        return new CommonPresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
    }
}
