/*
 * Implements ButterKnife's ViewBinder for ViewOtherProfileActivity by passing target, finder and
 * source to ViewOtherProfileActivity_ViewBinding and returning it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewOtherProfileActivity_ViewBinder implements ViewBinder<ViewOtherProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, ViewOtherProfileActivity target, Object source) {
    return new ViewOtherProfileActivity_ViewBinding<>(target, finder, source);
  }
}
