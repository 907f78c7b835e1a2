/*
 * Binds LocationGDActivity to its layout. The toolbar, title, right-hand button and map view go
 * into the activity's fields, and the right and back buttons get debounced click listeners that
 * call sendLocation() and back(). unbind() nulls those fields, detaches both listeners, and throws
 * if it is called a second time.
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

public class LocationGDActivity_ViewBinding<T extends LocationGDActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind() can detach the click listeners; the back button has no activity field,
   * so this is its only reference.
   */
  private View btnRightView;

  private View btnBackView;

  public LocationGDActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'sendLocation'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLocation();
      }
    });
    // The map view must exist under R.id.map, because the activity's initEventAndData reads it to
    // get the map.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mBtnRight = null;
    target.mMapView = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
