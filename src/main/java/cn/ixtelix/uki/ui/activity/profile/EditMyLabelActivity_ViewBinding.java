/*
 * Fills EditMyLabelActivity's four view fields from the given source and routes back-button clicks
 * to close() through a debouncing listener. The button is kept in its own field so that unbind can
 * detach the listener. unbind nulls the fields and clears the target; a second call throws.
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

public class EditMyLabelActivity_ViewBinding<T extends EditMyLabelActivity> implements Unbinder {
  protected T target;

  private View view2131624108;

  public EditMyLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.include, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // A single lookup serves both the field and the click method: the view is found once and then
    // cast to ImageView.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'close'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mRvLabels = finder.findRequiredViewAsType(source, R.id.rv_labels, "field 'mRvLabels'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mBtnBack = null;
    target.mRvLabels = null;

    view2131624108.setOnClickListener(null);
    view2131624108 = null;

    this.target = null;
  }
}
