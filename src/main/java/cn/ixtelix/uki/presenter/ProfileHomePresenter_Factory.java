/*
 * Builds ProfileHomePresenter instances for Dagger. Each get() call pulls a RetrofitHelper and a
 * RealmHelper from their providers, passes them to the constructor, then runs the members injector
 * on the new object. No instance is kept, so every call yields a fresh presenter.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileHomePresenter_Factory implements Factory<ProfileHomePresenter> {
  private final MembersInjector<ProfileHomePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public ProfileHomePresenter_Factory(
      MembersInjector<ProfileHomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored as it is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public ProfileHomePresenter get() {
    ProfileHomePresenter instance =
        new ProfileHomePresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Members injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the three arguments in a new factory.
   */
  public static Factory<ProfileHomePresenter> create(
      MembersInjector<ProfileHomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new ProfileHomePresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
