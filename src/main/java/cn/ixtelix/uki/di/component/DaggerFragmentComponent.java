/*
 * Builds the fragment-level dependency graph. The Builder collects a FragmentModule and an
 * AppComponent, then `build()` checks both and runs `initialize`, which wires every provider once
 * per component instance. RetrofitHelper and RealmHelper are pulled from the AppComponent, fed
 * into each presenter factory, and each presenter provider backs a `BaseFragment` members
 * injector. The `inject` methods then hand a fragment to the injector for its presenter type. Only
 * the Activity provider is scoped, so it is the one value cached per component.
 */
package cn.ixtelix.uki.di.component;

import android.app.Activity;

import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.base.BaseFragment_MembersInjector;
import cn.ixtelix.uki.di.module.FragmentModule;
import cn.ixtelix.uki.di.module.FragmentModule_ProvideActivityFactory;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.presenter.ConversationPresenter;
import cn.ixtelix.uki.presenter.ConversationPresenter_Factory;
import cn.ixtelix.uki.presenter.HomeMatchPresenter;
import cn.ixtelix.uki.presenter.HomeMatchPresenter_Factory;
import cn.ixtelix.uki.presenter.ProfileHomePresenter;
import cn.ixtelix.uki.presenter.ProfileHomePresenter_Factory;
import cn.ixtelix.uki.presenter.SignIndexPresenter;
import cn.ixtelix.uki.presenter.SignIndexPresenter_Factory;
import cn.ixtelix.uki.presenter.SignupPresenter;
import cn.ixtelix.uki.presenter.SignupPresenter_Factory;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.ixtelix.uki.ui.fragment.home.HomeMatchFragment;
import cn.ixtelix.uki.ui.fragment.login.SignIndexFragment;
import cn.ixtelix.uki.ui.fragment.login.SignTelFragment;
import cn.ixtelix.uki.ui.fragment.profile.ProfileHomeFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in ScopedProvider, so the first Activity the module produces is reused for every later
   * `getActivity()` call on this component.
   */
  private Provider<Activity> provideActivityProvider;
  /**
   * Not scoped here: every `get()` asks the AppComponent again, so any sharing of the helper is
   * decided by the AppComponent.
   */
  private Provider<RetrofitHelper> getRetrofitHelperProvider;
  private Provider<RealmHelper> getRealmHelperProvider;
  /**
   * Presenter providers are not wrapped in ScopedProvider, so this component adds no caching;
   * whether each `get()` yields a fresh presenter depends on the generated factory.
   */
  private Provider<SignupPresenter> signupPresenterProvider;
  /**
   * Typed by presenter, because the presenter is injected through the generic `BaseFragment`
   * rather than the concrete fragment class.
   */
  private MembersInjector<BaseFragment<SignupPresenter>> baseSignupFragmentMembersInjector;
  /**
   * SignTelFragment is paired with SignupPresenter, not a presenter of its own name.
   */
  private MembersInjector<SignTelFragment> signTelFragmentMembersInjector;
  private Provider<ProfileHomePresenter> profileHomePresenterProvider;
  private MembersInjector<BaseFragment<ProfileHomePresenter>> baseProfileHomeFragmentMembersInjector;
  private MembersInjector<ProfileHomeFragment> profileHomeFragmentMembersInjector;
  private Provider<ConversationPresenter> conversationPresenterProvider;
  private MembersInjector<BaseFragment<ConversationPresenter>>
      baseConversationFragmentMembersInjector;
  private MembersInjector<ConversationFragment> conversationFragmentMembersInjector;
  private Provider<HomeMatchPresenter> homeMatchPresenterProvider;
  private MembersInjector<BaseFragment<HomeMatchPresenter>> baseHomeMatchFragmentMembersInjector;
  private MembersInjector<HomeMatchFragment> homeMatchFragmentMembersInjector;
  private Provider<SignIndexPresenter> signIndexPresenterProvider;
  private MembersInjector<BaseFragment<SignIndexPresenter>> baseSignIndexFragmentMembersInjector;
  private MembersInjector<SignIndexFragment> signIndexFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {  
    // Runs only when assertions are enabled; `build()` has already rejected a missing module or
    // AppComponent before reaching here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives the current provider references at creation
   * time, so the two helper providers must exist before any presenter factory, and each presenter
   * provider before its fragment injector.
   */
  private void initialize(final Builder builder) {  
    this.provideActivityProvider =
        ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.getRetrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          // The AppComponent is captured once when the factory is built, so later changes to the
          // Builder do not reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {  
            RetrofitHelper provided = appComponent.getRetrofitHelper();
            // Turns a null from the AppComponent into an immediate failure at injection time
            // instead of a null helper inside a presenter.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getRealmHelperProvider =
        new Factory<RealmHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmHelper get() {  
            RealmHelper provided = appComponent.getRealmHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The no-op members injector means the presenter gets no field injection after construction;
    // it receives only the two helpers as factory arguments.
    this.signupPresenterProvider =
        SignupPresenter_Factory.create(
            MembersInjectors.<SignupPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);
    // The no-op argument stands for the supertypes above `BaseFragment`, which contribute nothing;
    // the presenter provider supplies `BaseFragment`'s injected member.
    this.baseSignupFragmentMembersInjector = BaseFragment_MembersInjector.create(
        MembersInjectors.noOp(),
        signupPresenterProvider);
    // `delegatingTo` reuses the base injector unchanged, so injecting a SignTelFragment fills only
    // what `BaseFragment` declares.
    this.signTelFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseSignupFragmentMembersInjector);
    this.profileHomePresenterProvider =
        ProfileHomePresenter_Factory.create(
            MembersInjectors.<ProfileHomePresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);
    this.baseProfileHomeFragmentMembersInjector = BaseFragment_MembersInjector.create(
        MembersInjectors.noOp(),
        profileHomePresenterProvider);
    this.profileHomeFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseProfileHomeFragmentMembersInjector);
    this.conversationPresenterProvider =
        ConversationPresenter_Factory.create(
            MembersInjectors.<ConversationPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);
    this.baseConversationFragmentMembersInjector = BaseFragment_MembersInjector.create(
        MembersInjectors.noOp(),
        conversationPresenterProvider);
    this.conversationFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseConversationFragmentMembersInjector);
    this.homeMatchPresenterProvider =
        HomeMatchPresenter_Factory.create(
            MembersInjectors.<HomeMatchPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);
    this.baseHomeMatchFragmentMembersInjector = BaseFragment_MembersInjector.create(
        MembersInjectors.noOp(),
        homeMatchPresenterProvider);
    this.homeMatchFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseHomeMatchFragmentMembersInjector);
    this.signIndexPresenterProvider =
        SignIndexPresenter_Factory.create(
            MembersInjectors.<SignIndexPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);
    this.baseSignIndexFragmentMembersInjector = BaseFragment_MembersInjector.create(
        MembersInjectors.noOp(),
        signIndexPresenterProvider);
    this.signIndexFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseSignIndexFragmentMembersInjector);
  }

  @Override
  public Activity getActivity() {  
    return provideActivityProvider.get();
  }

  @Override
  public void inject(SignTelFragment signTelFragment) {  
    signTelFragmentMembersInjector.injectMembers(signTelFragment);
  }

  @Override
  public void inject(ProfileHomeFragment profileHomeFragment) {  
    profileHomeFragmentMembersInjector.injectMembers(profileHomeFragment);
  }

  @Override
  public void inject(ConversationFragment conversationFragment) {  
    conversationFragmentMembersInjector.injectMembers(conversationFragment);
  }

  @Override
  public void inject(HomeMatchFragment homeMatchFragment) {  
    homeMatchFragmentMembersInjector.injectMembers(homeMatchFragment);
  }

  @Override
  public void inject(SignIndexFragment signIndexFragment) {  
    signIndexFragmentMembersInjector.injectMembers(signIndexFragment);
  }

  /**
   * Both setters reject null immediately, and `build()` rejects a value never set, so a component
   * never exists with either dependency missing.
   */
  public static final class Builder {
    private AppComponent appComponent;
    private FragmentModule fragmentModule;
  
    private Builder() {  
    }
  
    /**
     * Module and AppComponent are required and have no defaults; calling `build()` without either
     * throws IllegalStateException.
     */
    public FragmentComponent build() {  
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }
  
    public Builder fragmentModule(FragmentModule fragmentModule) {  
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
