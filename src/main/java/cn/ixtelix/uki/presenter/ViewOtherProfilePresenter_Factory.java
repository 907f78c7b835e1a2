/*
 * Builds ViewOtherProfilePresenter instances for Dagger. Each get() pulls a RetrofitHelper and a
 * RealmHelper from their providers, calls the constructor, and then runs member injection on the
 * result. A new presenter is created on every call, and the factory keeps no instance of its own.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewOtherProfilePresenter_Factory implements Factory<ViewOtherProfilePresenter> {
  private final MembersInjector<ViewOtherProfilePresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public ViewOtherProfilePresenter_Factory(
      MembersInjector<ViewOtherProfilePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise the
    // arguments are stored without a check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public ViewOtherProfilePresenter get() {
    ViewOtherProfilePresenter instance =
        new ViewOtherProfilePresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Member injection runs after construction, so anything the constructor does, such as
    // registerEvent, happens before injected members are set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This static entry point is equivalent to calling the constructor with the same three
   * arguments.
   */
  public static Factory<ViewOtherProfilePresenter> create(
      MembersInjector<ViewOtherProfilePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new ViewOtherProfilePresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
