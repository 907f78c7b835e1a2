/*
 * Looks up TabView's image and red-dot views through the Finder when constructed and assigns them
 * to its fields. unbind clears them and drops the target.
 */
package cn.ixtelix.uki.ui.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class TabView_ViewBinding<T extends TabView> implements Unbinder {
  protected T target;

  public TabView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.imageView, "field 'image'", ImageView.class);
    target.mIvRedDot = finder.findRequiredView(source, R.id.iv_red_dot, "field 'mIvRedDot'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.mIvRedDot = null;

    this.target = null;
  }
}
