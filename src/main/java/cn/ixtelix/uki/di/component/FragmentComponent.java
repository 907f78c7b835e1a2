/*
 * Declares the fragment-scoped graph that depends on AppComponent and uses FragmentModule. It
 * exposes the Activity and one injection entry point per supported fragment type. A fragment
 * absent from this list cannot be injected through it.
 */
package cn.ixtelix.uki.di.component;

import android.app.Activity;

import cn.ixtelix.uki.di.FragmentScope;
import cn.ixtelix.uki.di.module.FragmentModule;
import cn.ixtelix.uki.ui.fragment.chat.ConversationFragment;
import cn.ixtelix.uki.ui.fragment.home.HomeMatchFragment;
import cn.ixtelix.uki.ui.fragment.login.SignIndexFragment;
import cn.ixtelix.uki.ui.fragment.login.SignTelFragment;
import cn.ixtelix.uki.ui.fragment.profile.ProfileHomeFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    /**
     * Backed by a scoped binding, so one component instance always yields the same Activity.
     */
    Activity getActivity();

    void inject(SignTelFragment signTelFragment);
    void inject(ProfileHomeFragment profileHomeFragment);
    void inject(ConversationFragment conversationFragment);
    void inject(HomeMatchFragment homeMatchFragment);

    /**
     * The SignIndexFragment entry point, which gets the SignIndexPresenter wiring.
     */
    void inject(SignIndexFragment signIndexFragment);
}
