/*
 * Binds EditPwdCheckActivity. The constructor looks up four view fields and attaches debouncing
 * click listeners to three views: back goes to onClickBack, the eye icon to onTogglePwd, and
 * cv_root to onClickConfirm. Each clickable view is kept in a private field so unbind can detach
 * its listener. unbind nulls the fields and the target, and a second call throws.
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

public class EditPwdCheckActivity_ViewBinding<T extends EditPwdCheckActivity> implements Unbinder {
  protected T target;

  private View view2131624108;

  private View view2131624180;

  private View view2131624181;

  public EditPwdCheckActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // btn_back is both a field and a click target, so the view is found once and then cast to
    // ImageView.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The eye icon likewise fills mIvTogglePwd and triggers onTogglePwd from the same lookup.
    view = finder.findRequiredView(source, R.id.iv_toggle_pwd, "field 'mIvTogglePwd' and method 'onTogglePwd'");
    target.mIvTogglePwd = finder.castView(view, R.id.iv_toggle_pwd, "field 'mIvTogglePwd'", ImageView.class);
    view2131624180 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap toggles
    // the password view only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTogglePwd();
      }
    });
    // cv_root is bound for clicks only and sets no field. Tapping it is what starts the password
    // check.
    view = finder.findRequiredView(source, R.id.cv_root, "method 'onClickConfirm'");
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvToolbarTitle = null;
    target.mEtPwd = null;
    target.mBtnBack = null;
    target.mIvTogglePwd = null;

    // Each listener is cleared and its view field nulled, so the views no longer reference the
    // activity.
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;

    this.target = null;
  }
}
