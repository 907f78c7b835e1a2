/*
 * Lets ButterKnife bind the label view holder: bind creates a binding that fills the holder's
 * views, and unbind clears them.
 */
package cn.ixtelix.uki.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLabelsAdapter$MyViewHolder_ViewBinder implements ViewBinder<MyLabelsAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyLabelsAdapter.MyViewHolder target, Object source) {
    return new MyLabelsAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
