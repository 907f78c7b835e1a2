/*
 * Module that gives the activity hosting a fragment to a fragment-scoped component.
 */
package cn.ixtelix.uki.di.module;

import android.app.Activity;
import android.app.Fragment;

import cn.ixtelix.uki.di.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // getActivity is null while the fragment is detached, and the generated factory then
        // throws NullPointerException.
        return fragment.getActivity();
    }
}
