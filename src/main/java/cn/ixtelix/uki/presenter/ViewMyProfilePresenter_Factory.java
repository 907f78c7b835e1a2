/*
 * Dagger factory that builds ViewMyProfilePresenter. get asks each provider for a dependency,
 * calls the injecting constructor with them, and then runs the members injector on the new
 * instance before returning it. create only wraps the constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewMyProfilePresenter_Factory implements Factory<ViewMyProfilePresenter> {
  private final MembersInjector<ViewMyProfilePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public ViewMyProfilePresenter_Factory(
      MembersInjector<ViewMyProfilePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null input is stored here
    // and fails later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public ViewMyProfilePresenter get() {
    ViewMyProfilePresenter instance =
        new ViewMyProfilePresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Member injection runs after construction, so the constructor and its registerEvent call run
    // before any injected members are set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ViewMyProfilePresenter> create(
      MembersInjector<ViewMyProfilePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new ViewMyProfilePresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
