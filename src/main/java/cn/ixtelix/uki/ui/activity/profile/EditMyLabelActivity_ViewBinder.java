/*
 * Butter Knife entry point for EditMyLabelActivity: bind builds an EditMyLabelActivity_ViewBinding
 * for the target and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMyLabelActivity_ViewBinder implements ViewBinder<EditMyLabelActivity> {
  @Override public Unbinder bind(Finder finder, EditMyLabelActivity target, Object source) {
    return new EditMyLabelActivity_ViewBinding<>(target, finder, source);
  }
}
