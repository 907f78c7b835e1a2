/*
 * Dagger factory for ConversationPresenter. get() obtains a RetrofitHelper and a RealmHelper from
 * the providers, creates the presenter with them, and then lets the members injector fill its
 * injectable members, so each call returns a new presenter. create() is the static method that
 * builds the factory from the injector and the two providers.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPresenter_Factory implements Factory<ConversationPresenter> {
    private final MembersInjector<ConversationPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    private final Provider<RealmHelper> realmHelperProvider;

    public ConversationPresenter_Factory(
            MembersInjector<ConversationPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        // These asserts catch a null dependency only when assertions are enabled; otherwise the
        // failure waits until get() uses the null reference.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
        assert realmHelperProvider != null;
        this.realmHelperProvider = realmHelperProvider;
    }

    @Override
    public ConversationPresenter get() {
        ConversationPresenter instance =
                new ConversationPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
        // The injector runs after the constructor, so the constructor must not rely on members the
        // injector sets.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ConversationPresenter> create(
            MembersInjector<ConversationPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<RealmHelper> realmHelperProvider) {
        return new ConversationPresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
    }
}
