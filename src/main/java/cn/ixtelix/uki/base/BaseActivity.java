/*
 * Runs the shared MVP lifecycle for presenter-backed screens. onCreate sets the layout, binds
 * views, lets the subclass inject its presenter, attaches the view to it, and then calls the
 * toolbar and data hooks in that order. onDestroy detaches the presenter, closes any showing
 * loading dialog and unbinds the views. The loading dialog and the figure-verify dialog are each
 * created on first use and reused for the life of the activity.
 */
package cn.ixtelix.uki.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixtelix.uki.app.App;
import cn.ixtelix.uki.di.component.ActivityComponent;
import cn.ixtelix.uki.di.component.DaggerActivityComponent;
import cn.ixtelix.uki.di.module.ActivityModule;
import cn.ixtelix.uki.ui.activity.profile.EditMyProfileActivity;
import cn.ixtelix.uki.util.DialogUtils;
import cn.ixtelix.uki.util.LoadingDialog;
import cn.ixtelix.uki.util.Utils;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP activity基类：注入并绑定Presenter，绑定视图
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Filled by the subclass inside initInject. If it stays null, attach and detach are skipped.
     */
    @Inject
    protected T mPresenter;
    protected Activity mContext;
    private Unbinder mUnBinder;
    private LoadingDialog mLoadingDialog;
    private DialogUtils.FigureVerifyDialog mFigureVerifyDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Views are bound before the toolbar and data hooks, so both can use the bound fields.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // Must come before attachView, because mPresenter is only set here.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initToolBar();
        initDataAndViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A dialog still showing when its activity dies would leak its window, so it is dismissed
        // here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mUnBinder.unbind();
    }

    protected ActivityComponent getActivityComponent() {
        // Builds a new component on each call from the app component and this activity's module,
        // so a subclass should call it once in initInject.
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public void showProgressBar() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The dialog is created on the first call, and every later call shows the same instance.
        mLoadingDialog.show();
    }

    public void dismissProgressBar() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Hides the spinner first, so a result message is not left under a loading dialog.
        dismissProgressBar();
        Utils.showToast(this, msg);
    }

    @Override
    public void signOut() {
        dismissProgressBar();
        Utils.signout(this);
    }

    public void showFigureVerifyAccept() {
        getFigureVerifyDialog().showFigureVerifyAccept();
    }

    public void showFigureVerifyReject() {
        // The rejection dialog's action opens the profile editing screen.
        getFigureVerifyDialog().showFigureVerifyReject(
                () -> startActivity(new Intent(mContext, EditMyProfileActivity.class)));
    }

    private DialogUtils.FigureVerifyDialog getFigureVerifyDialog() {
        if (mFigureVerifyDialog == null) {
            mFigureVerifyDialog = new DialogUtils.FigureVerifyDialog(this);
        }
        return mFigureVerifyDialog;
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initToolBar();

    protected abstract void initDataAndViews();
}
