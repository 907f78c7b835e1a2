/*
 * Gives Butter Knife a factory that binds a CropImageActivity by building its view-binding object
 * from the finder and source.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CropImageActivity_ViewBinder implements ViewBinder<CropImageActivity> {
  @Override
  public Unbinder bind(Finder finder, CropImageActivity target, Object source) {
    return new CropImageActivity_ViewBinding<>(target, finder, source);
  }
}
