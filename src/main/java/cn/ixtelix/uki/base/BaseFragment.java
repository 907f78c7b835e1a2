/*
 * Runs the shared MVP lifecycle for fragments. onAttach stores the host activity, onCreate lets
 * the subclass inject its presenter, onViewCreated binds views, attaches the view to the presenter
 * and runs initEventAndData, onDestroyView unbinds, and onDestroy detaches the presenter.
 * Progress, messages and sign-out are passed on to the host, which must be a BaseActivity.
 */
package cn.ixtelix.uki.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.di.component.DaggerFragmentComponent;
import cn.ixtelix.uki.di.component.FragmentComponent;
import cn.ixtelix.uki.di.module.FragmentModule;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP fragment基类：注入并绑定Presenter，绑定视图
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    @Inject
    protected T mPresenter;
    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        // Casts the context, so the fragment can only be attached to an Activity.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected once per fragment instance, before any view exists.
        initInject();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        if (mPresenter != null) {
            // Runs on every view creation, so a fragment rebuilt from the back stack reattaches
            // the same presenter.
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because mUnBinder is only set once a view has been created.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy, which ends the presenter's subscriptions while the
        // fragment still exists.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build();
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    /** The progress bar, messages and signing out are the host activity's. */
    public void showProgressBar() {
        host().showProgressBar();
    }

    public void dismissProgressBar() {
        host().dismissProgressBar();
    }

    @Override
    public void showMsg(String msg) {
        host().showMsg(msg);
    }

    @Override
    public void signOut() {
        host().signOut();
    }

    private BaseActivity<?> host() {
        // Any host that is not a BaseActivity throws ClassCastException here.
        return (BaseActivity<?>) mActivity;
    }

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
