/*
 * Builds SignIndexPresenter instances for dependency injection. get takes a RetrofitHelper and a
 * RealmHelper from their providers, passes them to the constructor and then runs the members
 * injector on the new object before returning it. create is a static shorthand for the
 * constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignIndexPresenter_Factory implements Factory<SignIndexPresenter> {
  private final MembersInjector<SignIndexPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public SignIndexPresenter_Factory(MembersInjector<SignIndexPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These null checks run only when the JVM has assertions enabled. Without them a null argument
    // is stored anyway and fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public SignIndexPresenter get() {
    SignIndexPresenter instance =
        new SignIndexPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignIndexPresenter> create(
      MembersInjector<SignIndexPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new SignIndexPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
