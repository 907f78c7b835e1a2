/*
 * Dagger factory that builds MatchSuccessPresenter from injected providers. get() calls the
 * constructor with fresh values from the RetrofitHelper and RealmHelper providers and then runs
 * the members injector on the new instance, so field or method injection happens after the
 * constructor has run. create() is the static entry point that wraps the three dependencies in a
 * new factory.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchSuccessPresenter_Factory implements Factory<MatchSuccessPresenter> {
  private final MembersInjector<MatchSuccessPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public MatchSuccessPresenter_Factory(
      MembersInjector<MatchSuccessPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public MatchSuccessPresenter get() {
    // Every get() call asks both providers again and builds a new presenter, so whether helpers
    // are shared depends on the providers' own scoping.
    MatchSuccessPresenter instance =
        new MatchSuccessPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Members injection comes after construction, so anything it sets is not yet available inside
    // the constructor, including during its registerEvent() call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same result as calling the constructor directly, typed as the Factory interface.
   */
  public static Factory<MatchSuccessPresenter> create(
      MembersInjector<MatchSuccessPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new MatchSuccessPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
