/*
 * Dagger factory that builds an EditMyProfilePresenter from the RetrofitHelper and RealmHelper
 * providers, then runs the members injector on it before returning it. Each get() call constructs
 * a new presenter, and create is a static shorthand for the constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMyProfilePresenter_Factory implements Factory<EditMyProfilePresenter> {
  private final MembersInjector<EditMyProfilePresenter> editMyProfilePresenterMembersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public EditMyProfilePresenter_Factory(
      MembersInjector<EditMyProfilePresenter> editMyProfilePresenterMembersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts only run when assertions are enabled in the JVM. Otherwise null arguments are
    // accepted here and fail later inside get().
    assert editMyProfilePresenterMembersInjector != null;
    this.editMyProfilePresenterMembersInjector = editMyProfilePresenterMembersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public EditMyProfilePresenter get() {
    // Constructor injection runs first, so the presenter already holds both helpers when
    // injectMembers fills any remaining injected members.
    EditMyProfilePresenter instance =
        new EditMyProfilePresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    editMyProfilePresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EditMyProfilePresenter> create(
      MembersInjector<EditMyProfilePresenter> editMyProfilePresenterMembersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new EditMyProfilePresenter_Factory(
        editMyProfilePresenterMembersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
