/*
 * Implements ButterKnife's ViewBinder for ViewOtherProfileActivityFromHome: bind returns a new
 * ViewOtherProfileActivityFromHome_ViewBinding, which does all the view lookups.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewOtherProfileActivityFromHome_ViewBinder implements ViewBinder<ViewOtherProfileActivityFromHome> {
  @Override
  public Unbinder bind(Finder finder, ViewOtherProfileActivityFromHome target, Object source) {
    return new ViewOtherProfileActivityFromHome_ViewBinding<>(target, finder, source);
  }
}
