/*
 * Lets Butter Knife bind a PhotoViewPagerActivity by creating the binding object that fills its
 * view fields and back-button handler.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoViewPagerActivity_ViewBinder implements ViewBinder<PhotoViewPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoViewPagerActivity target, Object source) {
    return new PhotoViewPagerActivity_ViewBinding<>(target, finder, source);
  }
}
