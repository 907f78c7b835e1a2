/*
 * Connects the SignTel login layout to its fragment: the constructor looks up each required view
 * by id, stores it in the target's fields, and sends clicks on three views to the fragment's
 * onClick. The clickable views are also kept in this object's own fields, so that unbind can
 * detach their listeners after clearing the target's fields. Bindings are used once: unbind clears
 * the target, and a second unbind throws.
 */
package cn.ixtelix.uki.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.RoundTextView;

public class SignTelFragment_ViewBinding<T extends SignTelFragment> implements Unbinder {
  protected T target;

  private View viewSubmit;

  private View viewBack;

  private View viewProtocol;

  public SignTelFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // The view found under cv_root is stored as mBtnSubmit and is also kept in viewSubmit, because
    // unbind later needs it to remove the listener.
    View view = finder.findRequiredView(source, R.id.cv_root, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = view;
    viewSubmit = view;
    // The debouncing listener hands the click to doClick, which passes it on to the fragment's
    // single onClick. That method then tells the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvRequestValcode = finder.findRequiredViewAsType(source, R.id.btn_request_vericode, "field 'mTvRequestValcode'", TextView.class);
    target.mViewDivider = finder.findRequiredViewAsType(source, R.id.view_divider, "field 'mViewDivider'", RoundTextView.class);
    target.mViewError = finder.findRequiredView(source, R.id.view_err, "field 'mViewError'");
    target.mTvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mViewBack' and method 'onClick'");
    // castView gives the field its ImageView type. The untyped reference in view is what gets the
    // listener and is kept for unbind.
    target.mViewBack = finder.castView(view, R.id.btn_back, "field 'mViewBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mViewHint = finder.findRequiredView(source, R.id.ll_hint, "field 'mViewHint'");
    // btn_protocol has no field on the target. It is bound only so that its clicks reach onClick.
    view = finder.findRequiredView(source, R.id.btn_protocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    final T target = this.target;
    // this.target is set to null at the end of unbind, so this check makes a second unbind fail
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mBtnSubmit = null;
    target.mTvRequestValcode = null;
    target.mViewDivider = null;
    target.mViewError = null;
    target.mTvLeft = null;
    target.mViewBack = null;
    target.mViewHint = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which
    // capture target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;

    this.target = null;
  }
}
