/*
 * Finds ValcodeActivity's views in the source, stores them in the activity's fields and attaches
 * debounced click listeners that call onClickFunc. unbind undoes all of this in one pass and
 * throws if it is called again.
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

/**
 * Back and confirm are both wired to onClickFunc, which tells them apart by id.
 */
public class ValcodeActivity_ViewBinding<T extends ValcodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here, apart from the activity field, so unbind can still detach the listener after the
   * fields are cleared.
   */
  private View btnBackView;

  private View cvRootView;

  public ValcodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // A required lookup fails with an exception when the id is absent. The description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickFunc'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // ButterKnife's debouncing listener ignores a quick repeat tap, so one press cannot start two
    // code checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // cv_root has no field, only the click method, so only this binding keeps a reference to it.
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
    // target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvToolbarTitle = null;
    target.mBtnBack = null;
    target.mTvPhone = null;
    target.mEtCode = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    cvRootView.setOnClickListener(null);
    cvRootView = null;

    this.target = null;
  }
}
