/*
 * Sets FestivalActivity's mIv to the ImageView with id iv when constructed, failing at once if the
 * view is missing or of another type, and clears it on unbind.
 */
package cn.ixtelix.uki.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * Binds the festival image; unbind may be called only once.
 */
public class FestivalActivity_ViewBinding<T extends FestivalActivity> implements Unbinder {
  protected T target;

  public FestivalActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIv = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;

    this.target = null;
  }
}
