/*
 * Activity-level Dagger component that combines ActivityModule with the bindings AppComponent
 * exposes. It is scoped with ActivityScope, so scoped bindings from ActivityModule are shared
 * within one component instance. Each inject overload lets Dagger fill the @Inject fields of one
 * activity class.
 */
package cn.ixtelix.uki.di.component;

import android.app.Activity;

import cn.ixtelix.uki.di.ActivityScope;
import cn.ixtelix.uki.di.module.ActivityModule;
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

import dagger.Component;

/**
 * The scope must differ from AppComponent's Singleton, because Dagger rejects a dependent
 * component that carries the same scope as its dependency.
 */
@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {
    /**
     * The Activity binding has to come from ActivityModule, since AppComponent exposes no
     * Activity.
     */
    Activity getActivity();
    /**
     * Dagger picks the overload by static type, so a new activity needs its own method here; an
     * overload for a supertype would fill only the supertype's fields. Only AppComponent's
     * provision methods (App, RetrofitHelper, RealmHelper) reach these activities.
     */
    void inject(MainActivity activity);
    void inject(ChatActivity activity);
    void inject(GuidActivity activity);
    void inject(ViewMyProfileActivity activity);
    void inject(EditMyProfileActivity activity);
    void inject(EditMyLabelActivity activity);
    void inject(ViewOtherProfileActivity activity);
    void inject(ViewOtherProfileActivityFromHome activity);
    void inject(EditPwdCheckActivity activity);
    void inject(EditPwdSetActivity activity);
    void inject(SettingsActivity activity);
    void inject(FeedbackActivity activity);
    void inject(SignActivity activity);
    void inject(CommonActivity activity);
    void inject(PutPasswordActivity activity);
    void inject(ValcodeActivity activity);
    void inject(PersonInfoActivity activity);
    void inject(MatchSuccessActivity activity);
    void inject(SplashActivity activity);
    void inject(SetPwdActivity activity);
}
