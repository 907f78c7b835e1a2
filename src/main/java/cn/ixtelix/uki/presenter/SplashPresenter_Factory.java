package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates SplashPresenter from the two helper providers and then applies member injection.
 */
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public SplashPresenter get() {
    // Each call pulls fresh helpers from the providers and builds a new presenter.
    SplashPresenter instance =
        new SplashPresenter(retrofitHelperProvider.get(), realmHelperProvider.get());
    // Runs after the constructor, so any injected fields are set only once construction is
    // finished.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor; kept as a static entry point for the injection graph.
   */
  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new SplashPresenter_Factory(
        membersInjector, retrofitHelperProvider, realmHelperProvider);
  }
}
