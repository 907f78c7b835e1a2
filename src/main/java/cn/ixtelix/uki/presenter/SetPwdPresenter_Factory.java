/*
 * Creates SetPwdPresenter objects for Dagger. On each get() it takes a RetrofitHelper and a
 * RealmHelper from their providers, constructs the presenter with them, then applies the members
 * injector. Nothing is cached between calls.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPwdPresenter_Factory implements Factory<SetPwdPresenter> {
  private final MembersInjector<SetPwdPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public SetPwdPresenter_Factory(
      MembersInjector<SetPwdPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts reject null arguments only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public SetPwdPresenter get() {
    SetPwdPresenter instance =
        new SetPwdPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Field injection follows construction, so the constructor cannot see members set here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper, the same as calling the constructor with the same three arguments.
   */
  public static Factory<SetPwdPresenter> create(
      MembersInjector<SetPwdPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new SetPwdPresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
