/*
 * Binds the title, map, toolbar and right button of LocationGDShowActivity to its fields and
 * routes clicks on btn_back to back(). Every view is required, so a missing id or wrong type fails
 * in the constructor. unbind clears the four fields, removes the click listener and then drops the
 * target, after which a further call throws.
 */
package cn.ixtelix.uki.ui.activity.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

import com.amap.api.maps.MapView;

/**
 * Binds the shared-location map screen; btn_back is bound only for its click.
 */
public class LocationGDShowActivity_ViewBinding<T extends LocationGDShowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View btnBackView;

  public LocationGDShowActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBtnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvToolbarTitle = null;
    target.mMapView = null;
    target.mToolbar = null;
    target.mBtnRight = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
