/*
 * Used by ButterKnife's bind for SetOccupationActivity; it simply creates the binding, which does
 * the view lookups and serves as the returned Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetOccupationActivity_ViewBinder implements ViewBinder<SetOccupationActivity> {
  @Override
  public Unbinder bind(Finder finder, SetOccupationActivity target, Object source) {
    return new SetOccupationActivity_ViewBinding<>(target, finder, source);
  }
}
