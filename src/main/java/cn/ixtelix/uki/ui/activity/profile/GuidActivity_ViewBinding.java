/*
 * Fills GuidActivity's list, toolbar and title fields from the source and sends btn_back clicks to
 * onClickBack. unbind reverses the binding once; after that, target is null and any further call
 * throws.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * Binds the guide list screen; btn_back is bound only for its click.
 */
public class GuidActivity_ViewBinding<T extends GuidActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the activity holds no field for the
   * back button.
   */
  private View btnBackView;

  public GuidActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // Bound only for its click; if the layout lacks btn_back, the lookup throws an error that
    // names onClickBack.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    // Debounced, so quick repeated taps call onClickBack just once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references means the activity no longer holds the views after unbind.
    target.mRvContent = null;
    target.mToolbar = null;
    target.mTvToolbarTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
