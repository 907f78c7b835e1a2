/*
 * Connects EditPwdSetActivity's annotated fields and click methods to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id, stores it in the activity's
 * fields and attaches debouncing click listeners that call onClickBack, onTogglePwd and
 * onClickConfirm. The clickable views are also kept here, so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class EditPwdSetActivity_ViewBinding<T extends EditPwdSetActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  private View ivTogglePwdView;

  private View cvRootView;

  /**
   * Each lookup is required; the description string names the field or method in the error raised
   * when a view is missing or has the wrong type.
   */
  public EditPwdSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores clicks that follow the first one before its reset runs on
    // the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_toggle_pwd, "field 'mIvTogglePwd' and method 'onTogglePwd'");
    target.mIvTogglePwd = finder.castView(view, R.id.iv_toggle_pwd, "field 'mIvTogglePwd'", ImageView.class);
    ivTogglePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTogglePwd();
      }
    });
    // cv_root has no field, only the confirm handler, so the view is kept here solely for
    // unbinding.
    view = finder.findRequiredView(source, R.id.cv_root, "method 'onClickConfirm'");
    cvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvToolbarTitle = null;
    target.mEtPwd = null;
    target.mBtnBack = null;
    target.mIvTogglePwd = null;

    // Listeners are removed so the views no longer hold references into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivTogglePwdView.setOnClickListener(null);
    ivTogglePwdView = null;
    cvRootView.setOnClickListener(null);
    cvRootView = null;

    this.target = null;
  }
}
