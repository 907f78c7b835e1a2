/*
 * Butter Knife entry point for EditMyProfileActivity: bind builds an
 * EditMyProfileActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMyProfileActivity_ViewBinder implements ViewBinder<EditMyProfileActivity> {
  @Override public Unbinder bind(Finder finder, EditMyProfileActivity target, Object source) {
    return new EditMyProfileActivity_ViewBinding<>(target, finder, source);
  }
}
