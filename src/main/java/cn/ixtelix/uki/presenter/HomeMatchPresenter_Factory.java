/*
 * Builds HomeMatchPresenter objects for Dagger. get() takes a RetrofitHelper and a RealmHelper
 * from their providers, constructs the presenter with them, then applies the members injector
 * before returning it. create() wraps the constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeMatchPresenter_Factory implements Factory<HomeMatchPresenter> {
  private final MembersInjector<HomeMatchPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public HomeMatchPresenter_Factory(
      MembersInjector<HomeMatchPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts guard against null arguments only when assertions are enabled. Without them, a
    // null provider shows up as an exception in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public HomeMatchPresenter get() {
    HomeMatchPresenter instance =
        new HomeMatchPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Members are injected second, so injection acts on a fully constructed object. No instance is
    // cached between calls.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeMatchPresenter> create(
      MembersInjector<HomeMatchPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new HomeMatchPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
