/*
 * Links SettingsActivity to its layout. The constructor looks up each view in source, stores the
 * annotated fields on the target and attaches click listeners that call onClickFunc or
 * onClickLogOut. Each clickable view is also kept here so that unbind can detach its listener.
 * unbind clears the fields, the listeners and the target reference, and it may be called only
 * once.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * One field per clickable view, kept only so unbind can remove its listener; target is null once
 * unbinding is done.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    private View backView;
    private View changePwdView;
    private View clearCacheView;
    private View feedbackView;
    private View logoutView;
    protected T target;
    private View targetGenderView;
    private View versionView;

    public SettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // A required lookup fails with the quoted description when the id is missing or the view
        // has another type, so a layout without these views cannot bind.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mIvNewVersion = finder.findRequiredViewAsType(source, R.id.iv_new_version, "field 'mIvNewVersion'", TextView.class);
        target.mTvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mTvTargetGender = finder.findRequiredViewAsType(source, R.id.tv_target_gender, "field 'mTvTargetGender'", TextView.class);
        // btn_change_pwd is both a bound field and a click source, so a single lookup serves both
        // and the view is kept in two places.
        View view = finder.findRequiredView(source, R.id.btn_change_pwd, "field 'mViewChangePwd' and method 'onClickFunc'");
        target.mViewChangePwd = view;
        this.changePwdView = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so a fast double tap cannot open two dialogs or activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        // The local view variable is reused for each lookup; every view is saved in its own field
        // first so unbind can still reach it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickFunc'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_chose_target_gender, "method 'onClickFunc'");
        this.targetGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_version, "method 'onClickFunc'");
        this.versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_clear_cache, "method 'onClickFunc'");
        this.clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onClickFunc'");
        this.feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickFunc(p0);
            }
        });
        // The logout button calls onClickLogOut, which takes no argument, so the clicked view is
        // not passed on.
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClickLogOut'");
        this.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickLogOut();
            }
        });
    }

    /**
     * The null check makes a second call fail instead of clearing twice, because target is set to
     * null only at the very end.
     */
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolbar = null;
        target.mTvVersion = null;
        target.mIvNewVersion = null;
        target.mTvCache = null;
        target.mTvTargetGender = null;
        target.mViewChangePwd = null;
        target.mTvToolbarTitle = null;
        // Each anonymous listener holds the target activity, so removing it from the view drops
        // that reference before the view field is cleared.
        this.changePwdView.setOnClickListener(null);
        this.changePwdView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.targetGenderView.setOnClickListener(null);
        this.targetGenderView = null;
        this.versionView.setOnClickListener(null);
        this.versionView = null;
        this.clearCacheView.setOnClickListener(null);
        this.clearCacheView = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
        // Setting target to null marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
