/*
 * Dagger factory that builds PersonInfoAtyPresenter from injected providers. get() calls the
 * constructor with fresh values from the RetrofitHelper and RealmHelper providers and then runs
 * the members injector, so injected members are set only after the constructor finishes. create()
 * is the static entry point that wraps the three dependencies in a new factory.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoAtyPresenter_Factory implements Factory<PersonInfoAtyPresenter> {
  private final MembersInjector<PersonInfoAtyPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public PersonInfoAtyPresenter_Factory(
      MembersInjector<PersonInfoAtyPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These null checks only run with assertions enabled; without them a null provider is stored
    // and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public PersonInfoAtyPresenter get() {
    // Each call asks both providers again and returns a new presenter, so sharing depends on how
    // the providers are scoped.
    PersonInfoAtyPresenter instance =
        new PersonInfoAtyPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Injection happens after construction, so members it sets cannot be used by the constructor
    // or by registerEvent().
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor, exposed through the Factory interface.
   */
  public static Factory<PersonInfoAtyPresenter> create(
      MembersInjector<PersonInfoAtyPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new PersonInfoAtyPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
