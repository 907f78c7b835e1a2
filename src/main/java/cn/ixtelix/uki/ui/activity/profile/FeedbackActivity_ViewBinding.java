/*
 * Wires FeedbackActivity's fields to its layout views and its click handlers to btn_right,
 * btn_back and layout, and clears both on unbind. The constructor finds each view by id with a
 * required lookup that fails on a missing or mistyped view. It keeps the three clickable views, so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.EditTextCounter;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View btnRightView;

  private View btnBackView;

  private View layoutView;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.et_feedback, "field 'editText'", EditText.class);
    target.mCounter = finder.findRequiredViewAsType(source, R.id.txt_counter, "field 'mCounter'", EditTextCounter.class);
    View view;
    // btn_right both fills a field and gets a listener, so one lookup serves both and the view is
    // then cast to TextView.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClickRight'");
    target.mTvRight = finder.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    // btn_back and layout have no fields in the activity; they are looked up only to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "method 'OnClick'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.editText = null;
    target.mCounter = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    // Detaching the listeners drops the debouncing wrappers that capture the activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;

    this.target = null;
  }
}
