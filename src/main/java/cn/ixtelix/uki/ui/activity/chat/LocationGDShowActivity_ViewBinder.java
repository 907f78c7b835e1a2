/*
 * Hands view binding for LocationGDShowActivity to a new LocationGDShowActivity_ViewBinding built
 * from the target, finder and source, returned as its Unbinder.
 */
package cn.ixtelix.uki.ui.activity.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationGDShowActivity_ViewBinder implements ViewBinder<LocationGDShowActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationGDShowActivity target, Object source) {
    return new LocationGDShowActivity_ViewBinding<>(target, finder, source);
  }
}
