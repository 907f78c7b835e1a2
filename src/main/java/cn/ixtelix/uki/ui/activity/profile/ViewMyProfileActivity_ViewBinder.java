/*
 * Builds the ViewMyProfileActivity_ViewBinding that binds this activity's annotated views and
 * clicks from the given source.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewMyProfileActivity_ViewBinder implements ViewBinder<ViewMyProfileActivity> {
  @Override public Unbinder bind(Finder finder, ViewMyProfileActivity target, Object source) {
    return new ViewMyProfileActivity_ViewBinding<>(target, finder, source);
  }
}
