/*
 * Gives ButterKnife an Unbinder by creating a FestivalActivity_ViewBinding, which fills the
 * activity's @BindView field from the given source.
 */
package cn.ixtelix.uki.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FestivalActivity_ViewBinder implements ViewBinder<FestivalActivity> {
  @Override
  public Unbinder bind(Finder finder, FestivalActivity target, Object source) {
    return new FestivalActivity_ViewBinding<>(target, finder, source);
  }
}
