/*
 * Dagger factory that creates a new SignInHomePresenter on every get call. It passes the current
 * RetrofitHelper and RealmHelper from their providers to the constructor, then runs the members
 * injector on the result. create builds the factory from those three dependencies.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link SignInHomePresenter} instances.
 */
public final class SignInHomePresenter_Factory implements Factory<SignInHomePresenter> {
  private final MembersInjector<SignInHomePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public SignInHomePresenter_Factory(
      MembersInjector<SignInHomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // Java assert statements check for null only when assertions are enabled at runtime; without
    // them a null provider is accepted here and surfaces as an exception in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public SignInHomePresenter get() {
    // Each call asks both providers again, so whether presenters share a helper depends on how
    // those providers are scoped.
    SignInHomePresenter instance =
        new SignInHomePresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Injection happens after construction, so members it sets are not yet available while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignInHomePresenter> create(
      MembersInjector<SignInHomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new SignInHomePresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
