/*
 * Fills SetOccupationActivity's view fields and wires its back button. The constructor finds each
 * view by id in source and stores it on the target. It also attaches a click listener that calls
 * onClickBack. unbind reverses this: it nulls the fields, removes the listener and drops the
 * target, so a second unbind throws.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class SetOccupationActivity_ViewBinding<T extends SetOccupationActivity> implements Unbinder {
  protected T target;

  private View view2131624108;

  public SetOccupationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The text argument names the field in the error raised when the view is missing or of another
    // type.
    target.mRvClass = finder.findRequiredViewAsType(source, R.id.rv_class, "field 'mRvClass'", RecyclerView.class);
    target.mRvDetail = finder.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.include, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    View view;
    // The back button is found once as a plain View. That same object is then cast for the field
    // and given the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    // The view is kept so unbind can remove the listener later.
    view2131624108 = view;
    // ButterKnife's debouncing listener drops extra clicks that come in the same instant, so
    // onClickBack cannot run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvClass = null;
    target.mRvDetail = null;
    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mBtnBack = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    view2131624108.setOnClickListener(null);
    view2131624108 = null;

    this.target = null;
  }
}
