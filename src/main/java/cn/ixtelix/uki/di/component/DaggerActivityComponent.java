/*
 * Connects presenters to activities for one activity-level scope. The Builder collects an
 * application-level AppComponent and an ActivityModule, and the constructor then runs initialize
 * followed by initialize1. Those methods build a chain of objects. First come two helper providers
 * that read from AppComponent. Next comes one presenter provider per presenter type, fed by those
 * helpers. Then comes one BaseActivity injector per presenter, wrapping its presenter provider.
 * Last comes one injector per activity class, delegating to the matching BaseActivity injector.
 * Each inject method hands an activity to its injector, and getActivity returns the Activity from
 * a cached provider. Fields are assigned in dependency order, so each one exists before any later
 * field reads it.
 */
package cn.ixtelix.uki.di.component;

import android.app.Activity;

import cn.ixtelix.uki.base.BaseActivity;
import cn.ixtelix.uki.base.BaseActivity_MembersInjector;
import cn.ixtelix.uki.di.module.ActivityModule;
import cn.ixtelix.uki.di.module.ActivityModule_ProvideActivityFactory;
import cn.ixtelix.uki.model.db.RealmHelper;
import cn.ixtelix.uki.model.net.RetrofitHelper;
import cn.ixtelix.uki.presenter.ChatPresenter;
import cn.ixtelix.uki.presenter.ChatPresenter_Factory;
import cn.ixtelix.uki.presenter.CommonPresenter;
import cn.ixtelix.uki.presenter.CommonPresenter_Factory;
import cn.ixtelix.uki.presenter.EditMyLabelPresenter;
import cn.ixtelix.uki.presenter.EditMyLabelPresenter_Factory;
import cn.ixtelix.uki.presenter.EditMyProfilePresenter;
import cn.ixtelix.uki.presenter.EditMyProfilePresenter_Factory;
import cn.ixtelix.uki.presenter.EditPasswordPresenter;
import cn.ixtelix.uki.presenter.EditPasswordPresenter_Factory;
import cn.ixtelix.uki.presenter.FeedbackPresenter;
import cn.ixtelix.uki.presenter.FeedbackPresenter_Factory;
import cn.ixtelix.uki.presenter.GuidPresenter;
import cn.ixtelix.uki.presenter.GuidPresenter_Factory;
import cn.ixtelix.uki.presenter.MainPresenter;
import cn.ixtelix.uki.presenter.MainPresenter_Factory;
import cn.ixtelix.uki.presenter.MatchSuccessPresenter;
import cn.ixtelix.uki.presenter.MatchSuccessPresenter_Factory;
import cn.ixtelix.uki.presenter.PersonInfoAtyPresenter;
import cn.ixtelix.uki.presenter.PersonInfoAtyPresenter_Factory;
import cn.ixtelix.uki.presenter.SetPwdPresenter;
import cn.ixtelix.uki.presenter.SetPwdPresenter_Factory;
import cn.ixtelix.uki.presenter.SettingPresenter;
import cn.ixtelix.uki.presenter.SettingPresenter_Factory;
import cn.ixtelix.uki.presenter.SignInPresenter;
import cn.ixtelix.uki.presenter.SignInPresenter_Factory;
import cn.ixtelix.uki.presenter.SignPresenter;
import cn.ixtelix.uki.presenter.SignPresenter_Factory;
import cn.ixtelix.uki.presenter.SplashPresenter;
import cn.ixtelix.uki.presenter.SplashPresenter_Factory;
import cn.ixtelix.uki.presenter.ValcodePresenter;
import cn.ixtelix.uki.presenter.ValcodePresenter_Factory;
import cn.ixtelix.uki.presenter.ViewMyProfilePresenter;
import cn.ixtelix.uki.presenter.ViewMyProfilePresenter_Factory;
import cn.ixtelix.uki.presenter.ViewOtherProfilePresenter;
import cn.ixtelix.uki.presenter.ViewOtherProfilePresenter_Factory;
import cn.ixtelix.uki.ui.activity.MainActivity;
import cn.ixtelix.uki.ui.activity.SplashActivity;
import cn.ixtelix.uki.ui.activity.chat.ChatActivity;
import cn.ixtelix.uki.ui.activity.home.MatchSuccessActivity;
import cn.ixtelix.uki.ui.activity.login.CommonActivity;
import cn.ixtelix.uki.ui.activity.login.PersonInfoActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;
import cn.ixtelix.uki.ui.activity.login.SetPwdActivity;
import cn.ixtelix.uki.ui.activity.login.SignActivity;
import cn.ixtelix.uki.ui.activity.login.ValcodeActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyLabelActivity;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.EditPwdCheckActivity;
import cn.ixtelix.uki.ui.activity.profile.EditPwdSetActivity;
import cn.ixtelix.uki.ui.activity.profile.FeedbackActivity;
import cn.ixtelix.uki.ui.activity.profile.GuidActivity;
import cn.ixtelix.uki.ui.activity.profile.SettingsActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewMyProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivity;
import cn.ixtelix.uki.ui.activity.profile.ViewOtherProfileActivityFromHome;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Shared by EditPwdSetActivity and EditPwdCheckActivity, so both activities receive an
   * EditPasswordPresenter through the same injector.
   */
  private MembersInjector<BaseActivity<EditPasswordPresenter>>
      baseActivityEditPasswordMembersInjector;

  /**
   * Wrapped in ScopedProvider, so the Activity from the module is cached after the first get and
   * reused for the life of this component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Calls AppComponent on every get and rejects a null result; no caching is added here. Every
   * presenter provider in this component takes it.
   */
  private Provider<RetrofitHelper> getRetrofitHelperProvider;

  /**
   * Reads from AppComponent on every get, like the Retrofit provider. FeedbackPresenter and
   * GuidPresenter are the only presenters not given it.
   */
  private Provider<RealmHelper> getRealmHelperProvider;

  /**
   * The presenter providers below are plain factories, not wrapped in ScopedProvider, unlike the
   * activity provider, so this component adds no caching to them.
   */
  private Provider<EditPasswordPresenter> editPasswordPresenterProvider;

  private Provider<CommonPresenter> commonPresenterProvider;

  private Provider<SignInPresenter> signInPresenterProvider;

  private Provider<SignPresenter> signPresenterProvider;

  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<ChatPresenter> chatPresenterProvider;

  private Provider<SettingPresenter> settingPresenterProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<PersonInfoAtyPresenter> personInfoAtyPresenterProvider;

  private Provider<ViewMyProfilePresenter> viewMyProfilePresenterProvider;

  private Provider<EditMyProfilePresenter> editMyProfilePresenterProvider;

  private Provider<EditMyLabelPresenter> editMyLabelPresenterProvider;

  private Provider<ViewOtherProfilePresenter> viewOtherProfilePresenterProvider;

  private Provider<GuidPresenter> guidPresenterProvider;

  private Provider<ValcodePresenter> valcodePresenterProvider;

  private Provider<SetPwdPresenter> setPwdPresenterProvider;

  private Provider<MatchSuccessPresenter> matchSuccessPresenterProvider;

  /**
   * The BaseActivity injectors are typed per presenter, and each one pairs a no-op supertype
   * injector with one presenter provider.
   */
  private MembersInjector<BaseActivity<CommonPresenter>>
      baseActivityCommonMembersInjector;

  private MembersInjector<BaseActivity<ViewMyProfilePresenter>>
      baseActivityViewMyProfileMembersInjector;

  private MembersInjector<BaseActivity<EditMyProfilePresenter>>
      baseActivityEditMyProfileMembersInjector;

  private MembersInjector<BaseActivity<EditMyLabelPresenter>>
      baseActivityEditMyLabelMembersInjector;

  private MembersInjector<BaseActivity<ViewOtherProfilePresenter>>
      baseActivityViewOtherProfileMembersInjector;

  private MembersInjector<BaseActivity<GuidPresenter>> baseActivityGuidMembersInjector;

  private MembersInjector<BaseActivity<ValcodePresenter>> baseActivityValcodeMembersInjector;

  private MembersInjector<BaseActivity<SetPwdPresenter>> baseActivitySetPwdMembersInjector;

  private MembersInjector<BaseActivity<MatchSuccessPresenter>>
      baseActivityMatchSuccessMembersInjector;

  private MembersInjector<BaseActivity<SignInPresenter>> baseActivitySignInMembersInjector;

  private MembersInjector<BaseActivity<SignPresenter>> baseActivitySignMembersInjector;

  private MembersInjector<BaseActivity<FeedbackPresenter>> baseActivityFeedbackMembersInjector;

  private MembersInjector<BaseActivity<MainPresenter>> baseActivityMainMembersInjector;

  private MembersInjector<BaseActivity<ChatPresenter>> baseActivityChatMembersInjector;

  private MembersInjector<BaseActivity<SettingPresenter>> baseActivitySettingMembersInjector;

  private MembersInjector<BaseActivity<SplashPresenter>> baseActivitySplashMembersInjector;

  private MembersInjector<BaseActivity<PersonInfoAtyPresenter>>
      baseActivityPersonInfoAtyMembersInjector;

  /**
   * The activity injectors add nothing of their own and delegate to a BaseActivity injector.
   * Several activities can map to one presenter type.
   */
  private MembersInjector<EditPwdSetActivity> editPwdSetActivityMembersInjector;

  private MembersInjector<EditPwdCheckActivity> editPwdCheckActivityMembersInjector;

  private MembersInjector<CommonActivity> commonActivityMembersInjector;

  private MembersInjector<PutPasswordActivity> putPasswordActivityMembersInjector;

  private MembersInjector<SignActivity> signActivityMembersInjector;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<ChatActivity> chatActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  private MembersInjector<ViewMyProfileActivity> viewMyProfileActivityMembersInjector;

  private MembersInjector<EditMyProfileActivity> editMyProfileActivityMembersInjector;

  private MembersInjector<EditMyLabelActivity> editMyLabelActivityMembersInjector;

  private MembersInjector<ViewOtherProfileActivity> viewOtherProfileActivityMembersInjector;

  private MembersInjector<GuidActivity> guidActivityMembersInjector;

  private MembersInjector<ValcodeActivity> valcodeActivityMembersInjector;

  private MembersInjector<SetPwdActivity> setPwdActivityMembersInjector;

  private MembersInjector<MatchSuccessActivity> matchSuccessActivityMembersInjector;

  private MembersInjector<ViewOtherProfileActivityFromHome>
      viewOtherProfileActivityFromHomeMembersInjector;

  /**
   * The assert only fires when the VM has assertions enabled. Otherwise a null builder fails in
   * initialize when its fields are read. initialize must run before initialize1, because
   * initialize1 reads helper providers and a BaseActivity injector that initialize assigns.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    initialize1(builder);
  }

  /**
   * The only way to get an instance, since the constructor is private. Callers must set both
   * appComponent and activityModule before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order inside this method matters: each presenter provider must be assigned before the
   * BaseActivity injector that wraps it, and that injector must exist before the activity injector
   * that delegates to it. Moving a line above its dependency would capture a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module factory is created once, but ScopedProvider makes only the first get reach the
    // module. For example, two getActivity calls return the same instance.
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // The anonymous factory copies builder.appComponent into its own field when it is created, so
    // later Builder changes do not affect it. The lookup itself is deferred until get is called.
    this.getRetrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {
            // A null from AppComponent surfaces here, at injection time, rather than when build is
            // called.
            RetrofitHelper provided = appComponent.getRetrofitHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same shape as the Retrofit provider: it captures the AppComponent at creation and checks for
    // null on each get.
    this.getRealmHelperProvider =
        new Factory<RealmHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmHelper get() {
            // Called on every get with no caching here, so each presenter creation makes a fresh
            // call into AppComponent.
            RealmHelper provided = appComponent.getRealmHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The presenter gets a no-op members injector, so only its two constructor-style dependencies
    // come from this component.
    this.editPasswordPresenterProvider =
        EditPasswordPresenter_Factory.create(
            MembersInjectors.<EditPasswordPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    // The no-op argument covers BaseActivity's supertype, so injection stops at BaseActivity and
    // only the presenter provider supplies a value.
    this.baseActivityEditPasswordMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), editPasswordPresenterProvider);

    // The set-password screen and the check screen below both delegate to this one injector, so
    // they share a presenter type.
    this.editPwdSetActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityEditPasswordMembersInjector);

    // Same delegate as the line above; changing the presenter for one of these two activities
    // means giving it its own BaseActivity injector.
    this.editPwdCheckActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityEditPasswordMembersInjector);

    this.commonPresenterProvider =
        CommonPresenter_Factory.create(
            MembersInjectors.<CommonPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityCommonMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), commonPresenterProvider);

    // CommonActivity is the only activity that delegates to the CommonPresenter injector.
    this.commonActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityCommonMembersInjector);

    this.signInPresenterProvider =
        SignInPresenter_Factory.create(
            MembersInjectors.<SignInPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivitySignInMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), signInPresenterProvider);

    // PutPasswordActivity is wired to the SignInPresenter injector. It is the only activity that
    // uses signInPresenterProvider.
    this.putPasswordActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySignInMembersInjector);

    this.signPresenterProvider =
        SignPresenter_Factory.create(
            MembersInjectors.<SignPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivitySignMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), signPresenterProvider);

    // SignActivity takes SignPresenter, which is a separate provider from SignInPresenter above.
    this.signActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySignMembersInjector);

    // Only the Retrofit helper is passed. Adding Realm here would require the presenter's factory
    // to accept a third argument.
    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(
            MembersInjectors.<FeedbackPresenter>noOp(), getRetrofitHelperProvider);

    this.baseActivityFeedbackMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), feedbackPresenterProvider);

    this.feedbackActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityFeedbackMembersInjector);

    // MainActivity gets its presenter through this provider. Like the others, it is rebuilt from
    // the two helper providers on each injection.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityMainMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.mainActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMainMembersInjector);

    // Chat presenter takes both helpers, so an injection here triggers two AppComponent lookups.
    this.chatPresenterProvider =
        ChatPresenter_Factory.create(
            MembersInjectors.<ChatPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityChatMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), chatPresenterProvider);

    this.chatActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityChatMembersInjector);

    this.settingPresenterProvider =
        SettingPresenter_Factory.create(
            MembersInjectors.<SettingPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivitySettingMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), settingPresenterProvider);

    // The settings screen's injector is named settingsActivity while its presenter is
    // SettingPresenter; both names stand as they are.
    this.settingsActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySettingMembersInjector);

    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            MembersInjectors.<SplashPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivitySplashMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), splashPresenterProvider);

    this.splashActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySplashMembersInjector);

    // PersonInfoAtyPresenter backs PersonInfoActivity; the two names differ, but the wiring is
    // one-to-one.
    this.personInfoAtyPresenterProvider =
        PersonInfoAtyPresenter_Factory.create(
            MembersInjectors.<PersonInfoAtyPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityPersonInfoAtyMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), personInfoAtyPresenterProvider);

    this.personInfoActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityPersonInfoAtyMembersInjector);

    this.viewMyProfilePresenterProvider =
        ViewMyProfilePresenter_Factory.create(
            MembersInjectors.<ViewMyProfilePresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityViewMyProfileMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), viewMyProfilePresenterProvider);

    this.viewMyProfileActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityViewMyProfileMembersInjector);

    this.editMyProfilePresenterProvider =
        EditMyProfilePresenter_Factory.create(
            MembersInjectors.<EditMyProfilePresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityEditMyProfileMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), editMyProfilePresenterProvider);

    this.editMyProfileActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityEditMyProfileMembersInjector);

    this.editMyLabelPresenterProvider =
        EditMyLabelPresenter_Factory.create(
            MembersInjectors.<EditMyLabelPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityEditMyLabelMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), editMyLabelPresenterProvider);

    this.editMyLabelActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityEditMyLabelMembersInjector);

    // This provider feeds a BaseActivity injector that two activities share:
    // ViewOtherProfileActivity here, and ViewOtherProfileActivityFromHome in initialize1.
    this.viewOtherProfilePresenterProvider =
        ViewOtherProfilePresenter_Factory.create(
            MembersInjectors.<ViewOtherProfilePresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityViewOtherProfileMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), viewOtherProfilePresenterProvider);

    this.viewOtherProfileActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityViewOtherProfileMembersInjector);

    // Like the feedback presenter, this one receives only the Retrofit helper.
    this.guidPresenterProvider =
        GuidPresenter_Factory.create(
            MembersInjectors.<GuidPresenter>noOp(), getRetrofitHelperProvider);

    this.baseActivityGuidMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), guidPresenterProvider);

    this.guidActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityGuidMembersInjector);

    // The validation-code screen gets both helpers through this provider.
    this.valcodePresenterProvider =
        ValcodePresenter_Factory.create(
            MembersInjectors.<ValcodePresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityValcodeMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), valcodePresenterProvider);

    this.valcodeActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityValcodeMembersInjector);

    // SetPwdActivity gets its own presenter type, separate from EditPasswordPresenter used by the
    // profile password screens.
    this.setPwdPresenterProvider =
        SetPwdPresenter_Factory.create(
            MembersInjectors.<SetPwdPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivitySetPwdMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), setPwdPresenterProvider);

    this.setPwdActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivitySetPwdMembersInjector);
  }

  /**
   * Continues the wiring after initialize and relies on every field that initialize assigned.
   * Calling it first would delegate to a null injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // Built the same way as the presenters in initialize, so the helper providers must already be
    // assigned.
    this.matchSuccessPresenterProvider =
        MatchSuccessPresenter_Factory.create(
            MembersInjectors.<MatchSuccessPresenter>noOp(),
            getRetrofitHelperProvider,
            getRealmHelperProvider);

    this.baseActivityMatchSuccessMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), matchSuccessPresenterProvider);

    this.matchSuccessActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMatchSuccessMembersInjector);

    // No new presenter provider is made here: this activity reuses the ViewOtherProfile injector
    // created in initialize, so both activities get a ViewOtherProfilePresenter.
    this.viewOtherProfileActivityFromHomeMembersInjector =
        MembersInjectors.delegatingTo(baseActivityViewOtherProfileMembersInjector);
  }

  /**
   * Always returns the cached instance from the scoped provider. The first call is the one that
   * reaches the module.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject call runs the delegate chain: the activity injector, then the BaseActivity
   * injector, then the presenter provider's get, which in turn reads the helper providers from
   * AppComponent.
   */
  @Override
  public void inject(EditPwdSetActivity editPwdSetActivity) {
    editPwdSetActivityMembersInjector.injectMembers(editPwdSetActivity);
  }

  @Override
  public void inject(EditPwdCheckActivity editPwdCheckActivity) {
    editPwdCheckActivityMembersInjector.injectMembers(editPwdCheckActivity);
  }

  @Override
  public void inject(CommonActivity commonActivity) {
    commonActivityMembersInjector.injectMembers(commonActivity);
  }

  /**
   * Injects a SignInPresenter, because this activity's injector delegates to the sign-in
   * BaseActivity injector.
   */
  @Override
  public void inject(PutPasswordActivity putPasswordActivity) {
    putPasswordActivityMembersInjector.injectMembers(putPasswordActivity);
  }

  @Override
  public void inject(SignActivity signActivity) {
    signActivityMembersInjector.injectMembers(signActivity);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    feedbackActivityMembersInjector.injectMembers(feedbackActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    chatActivityMembersInjector.injectMembers(chatActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(PersonInfoActivity personInfoActivity) {
    personInfoActivityMembersInjector.injectMembers(personInfoActivity);
  }

  @Override
  public void inject(ViewMyProfileActivity viewMyProfileActivity) {
    viewMyProfileActivityMembersInjector.injectMembers(viewMyProfileActivity);
  }

  @Override
  public void inject(EditMyProfileActivity editMyProfileActivity) {
    editMyProfileActivityMembersInjector.injectMembers(editMyProfileActivity);
  }

  @Override
  public void inject(EditMyLabelActivity editMyLabelActivity) {
    editMyLabelActivityMembersInjector.injectMembers(editMyLabelActivity);
  }

  /**
   * Shares its underlying injector with ViewOtherProfileActivityFromHome, so a change to one
   * presenter wiring affects both.
   */
  @Override
  public void inject(ViewOtherProfileActivity viewOtherProfileActivity) {
    viewOtherProfileActivityMembersInjector.injectMembers(viewOtherProfileActivity);
  }

  @Override
  public void inject(GuidActivity guidActivity) {
    guidActivityMembersInjector.injectMembers(guidActivity);
  }

  @Override
  public void inject(ValcodeActivity valcodeActivity) {
    valcodeActivityMembersInjector.injectMembers(valcodeActivity);
  }

  @Override
  public void inject(SetPwdActivity setPwdActivity) {
    setPwdActivityMembersInjector.injectMembers(setPwdActivity);
  }

  /**
   * Uses the only injector set up in initialize1 with its own presenter provider.
   */
  @Override
  public void inject(MatchSuccessActivity matchSuccessActivity) {
    matchSuccessActivityMembersInjector.injectMembers(matchSuccessActivity);
  }

  /**
   * Delegates to the same BaseActivity injector as ViewOtherProfileActivity, so the presenter type
   * is identical.
   */
  @Override
  public void inject(ViewOtherProfileActivityFromHome viewOtherProfileActivityFromHome) {
    viewOtherProfileActivityFromHomeMembersInjector.injectMembers(viewOtherProfileActivityFromHome);
  }

  /**
   * Holds the two inputs until build. Setters reject null right away, and build rejects any input
   * that was never set, so a component is never built with a missing dependency.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {}

    /**
     * activityModule is checked before appComponent. For example, with neither set, the exception
     * names activityModule. Each call builds a separate component with its own cached Activity.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * A second call replaces the stored module. Returning this lets calls chain before build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Stored as is, with no calls made on it yet. The helper factories read from it only when an
     * injection asks for a presenter.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
