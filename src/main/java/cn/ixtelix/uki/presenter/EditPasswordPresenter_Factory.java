/*
 * Dagger factory that builds EditPasswordPresenter. On every call, get() takes a RetrofitHelper
 * and a RealmHelper from their providers and passes them to the constructor. It then runs the
 * members injector on the new instance before returning it. create is a static shortcut to the
 * constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPasswordPresenter_Factory implements Factory<EditPasswordPresenter> {
  private final MembersInjector<EditPasswordPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public EditPasswordPresenter_Factory(
      MembersInjector<EditPasswordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null is stored and
    // surfaces later, when get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public EditPasswordPresenter get() {
    EditPasswordPresenter instance =
        new EditPasswordPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Member injection runs after the constructor, so no field-injected member is set yet while
    // the constructor and its registerEvent call run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EditPasswordPresenter> create(
      MembersInjector<EditPasswordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new EditPasswordPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
