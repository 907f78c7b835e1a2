/*
 * Builds ChatPresenter objects for Dagger. Each get() call takes a RetrofitHelper and a
 * RealmHelper from their providers, passes them to the constructor and then runs the members
 * injector on the new object, so every call yields a separate presenter. The static create()
 * method is how the three dependencies are wired into a factory.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
    private final MembersInjector<ChatPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    private final Provider<RealmHelper> realmHelperProvider;

    public ChatPresenter_Factory(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        // These asserts reject null only when the JVM runs with assertions enabled; otherwise a
        // null argument shows up later, as a NullPointerException inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
        assert realmHelperProvider != null;
        this.realmHelperProvider = realmHelperProvider;
    }

    @Override
    public ChatPresenter get() {
        ChatPresenter instance =
                new ChatPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
        // Member injection runs after the constructor returns, so fields that the injector sets
        // are not yet available while the constructor itself runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ChatPresenter> create(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        return new ChatPresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
    }
}
