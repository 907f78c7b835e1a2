/*
 * Gives Butter Knife the entry point that binds a CommonActivity by constructing its
 * CommonActivity_ViewBinding from the finder and source.
 */
package cn.ixtelix.uki.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonActivity_ViewBinder implements ViewBinder<CommonActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonActivity target, Object source) {
    return new CommonActivity_ViewBinding<>(target, finder, source);
  }
}
