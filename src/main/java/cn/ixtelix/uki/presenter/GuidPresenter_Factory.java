/*
 * Builds GuidPresenter objects for Dagger. get() passes a RetrofitHelper from its provider to the
 * constructor, then runs the members injector on the result.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidPresenter_Factory implements Factory<GuidPresenter> {
  private final MembersInjector<GuidPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GuidPresenter_Factory(
      MembersInjector<GuidPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks take effect only when assertions are enabled in the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GuidPresenter get() {
    GuidPresenter instance = new GuidPresenter(retrofitHelperProvider.get());
    // Member injection runs after construction, on the presenter already built. Each get() returns
    // a new presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GuidPresenter> create(
      MembersInjector<GuidPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GuidPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
