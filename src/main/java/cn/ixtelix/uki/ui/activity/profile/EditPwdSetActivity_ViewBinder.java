/*
 * Hands an EditPwdSetActivity, its finder and its source to a new EditPwdSetActivity_ViewBinding,
 * which is returned as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPwdSetActivity_ViewBinder implements ViewBinder<EditPwdSetActivity> {
  @Override public Unbinder bind(Finder finder, EditPwdSetActivity target, Object source) {
    return new EditPwdSetActivity_ViewBinding<>(target, finder, source);
  }
}
