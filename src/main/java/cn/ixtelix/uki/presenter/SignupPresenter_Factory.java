/*
 * Constructs SignupPresenter objects for dependency injection. get obtains a RetrofitHelper and a
 * RealmHelper from the providers, passes them to the constructor and then applies the members
 * injector before returning the instance. create is a static wrapper around the constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupPresenter_Factory implements Factory<SignupPresenter> {
  private final MembersInjector<SignupPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public SignupPresenter_Factory(MembersInjector<SignupPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These checks only run when assertions are enabled. If they are off, a null provider is
    // stored and the error appears when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public SignupPresenter get() {
    SignupPresenter instance =
        new SignupPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignupPresenter> create(
      MembersInjector<SignupPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new SignupPresenter_Factory(membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
