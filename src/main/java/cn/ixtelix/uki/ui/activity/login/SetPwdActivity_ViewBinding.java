/*
 * Looks up each bound view of a SetPwdActivity in source and stores it in the activity's fields.
 * Back clicks go to onClickBack, and the eye toggle and submit area go to onClickFunc. The three
 * clickable views are kept so unbind can detach their listeners. Unbind nulls the six activity
 * fields and the target, and a second call throws IllegalStateException.
 */
package cn.ixtelix.uki.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.RoundTextView;

public class SetPwdActivity_ViewBinding<T extends SetPwdActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what detects a repeated unbind.
   */
  protected T target;

  private View btnBackView;

  private View ivTogglePwdView;

  /**
   * cv_root is held only here, as the activity has no field for it.
   */
  private View cvRootView;

  public SetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // Looked up once to serve both as the mBtnBack field and as the click source for onClickBack,
    // which takes no view argument.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_toggle_pwd, "field 'mIvTogglePwd' and method 'onClickFunc'");
    target.mIvTogglePwd = finder.castView(view, R.id.iv_toggle_pwd, "field 'mIvTogglePwd'", ImageView.class);
    ivTogglePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    // mViewError is declared as a plain View, so no type check applies beyond the lookup itself.
    target.mViewError = finder.findRequiredView(source, R.id.view_err, "field 'mViewError'");
    target.mViewDivider = finder.findRequiredViewAsType(source, R.id.view_divider, "field 'mViewDivider'", RoundTextView.class);
    view = finder.findRequiredView(source, R.id.cv_root, "method 'onClickFunc'");
    cvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvToolbarTitle = null;
    target.mEtPwd = null;
    target.mBtnBack = null;
    target.mIvTogglePwd = null;
    target.mViewError = null;
    target.mViewDivider = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivTogglePwdView.setOnClickListener(null);
    ivTogglePwdView = null;
    cvRootView.setOnClickListener(null);
    cvRootView = null;

    this.target = null;
  }
}
