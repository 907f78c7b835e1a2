/*
 * Builds the LocationGDActivity binding object when ButterKnife binds that activity, passing on
 * the target, view finder and source.
 */
package cn.ixtelix.uki.ui.activity.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationGDActivity_ViewBinder implements ViewBinder<LocationGDActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationGDActivity target, Object source) {
    return new LocationGDActivity_ViewBinding<>(target, finder, source);
  }
}
