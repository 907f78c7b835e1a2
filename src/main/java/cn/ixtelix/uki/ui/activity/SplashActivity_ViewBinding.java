/*
 * Sets SplashActivity's mIvContent to the ImageView with id iv when constructed, failing at once
 * if that view is missing or of another type, and clears it on unbind.
 */
package cn.ixtelix.uki.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * Binds the splash image; unbind may be called only once.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvContent = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIvContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvContent = null;

    this.target = null;
  }
}
