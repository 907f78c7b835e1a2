/*
 * Hands a GuidActivity, its finder and its source to a new GuidActivity_ViewBinding, which is
 * returned as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuidActivity_ViewBinder implements ViewBinder<GuidActivity> {
  @Override public Unbinder bind(Finder finder, GuidActivity target, Object source) {
    return new GuidActivity_ViewBinding<>(target, finder, source);
  }
}
