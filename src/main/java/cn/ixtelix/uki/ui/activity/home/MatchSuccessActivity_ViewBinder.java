/*
 * Creates a MatchSuccessActivity_ViewBinding for the target, whose constructor does the view
 * lookups and click wiring, and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchSuccessActivity_ViewBinder implements ViewBinder<MatchSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchSuccessActivity target, Object source) {
    return new MatchSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
