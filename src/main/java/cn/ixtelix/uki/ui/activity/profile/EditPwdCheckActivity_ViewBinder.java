/*
 * Butter Knife entry point for EditPwdCheckActivity: bind builds an
 * EditPwdCheckActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPwdCheckActivity_ViewBinder implements ViewBinder<EditPwdCheckActivity> {
  @Override public Unbinder bind(Finder finder, EditPwdCheckActivity target, Object source) {
    return new EditPwdCheckActivity_ViewBinding<>(target, finder, source);
  }
}
