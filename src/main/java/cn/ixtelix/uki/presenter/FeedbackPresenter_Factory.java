/*
 * Dagger factory for FeedbackPresenter: each get() takes a RetrofitHelper from its provider,
 * constructs a new presenter, then applies member injection before returning it; create is a
 * static shortcut to the constructor.
 */
package cn.ixtelix.uki.presenter;

import cn.ixtelix.uki.model.net.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final MembersInjector<FeedbackPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public FeedbackPresenter_Factory(
      MembersInjector<FeedbackPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts only run with JVM assertions enabled; without them a null is stored and shows
    // up later, when get() dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public FeedbackPresenter get() {
    FeedbackPresenter instance = new FeedbackPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedbackPresenter> create(
      MembersInjector<FeedbackPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new FeedbackPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
