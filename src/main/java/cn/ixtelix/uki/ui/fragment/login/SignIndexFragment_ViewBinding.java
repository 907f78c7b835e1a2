/*
 * Connects a SignIndexFragment to its views. The constructor uses the Finder to look up two fields
 * and three buttons in the source. Each button gets a debouncing click listener that forwards the
 * clicked view to target.onClick, so onClick must tell the buttons apart by the view it receives.
 * unbind undoes all of this, and it may run only once.
 */
package cn.ixtelix.uki.ui.fragment.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * The WeChat, QQ and login buttons are bound only for their clicks, which all go to onClick.
 */
public class SignIndexFragment_ViewBinding<T extends SignIndexFragment> implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The button views are kept only so unbind can detach their listeners.
   */
  private View btnWechatView;

  private View btnQqView;

  private View btnLoginView;

  public SignIndexFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local variable is reused for each button lookup.
    View view;
    target.mIvContent = finder.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mViewRoot = finder.findRequiredView(source, R.id.root, "field 'mViewRoot'");
    view = finder.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvContent = null;
    target.mViewRoot = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
