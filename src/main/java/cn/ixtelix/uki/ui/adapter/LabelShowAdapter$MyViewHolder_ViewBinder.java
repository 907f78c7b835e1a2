/*
 * Creates the binding for a LabelShowAdapter.MyViewHolder from the finder and source and returns
 * it as the Unbinder that later nulls the holder's three views.
 */
package cn.ixtelix.uki.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LabelShowAdapter$MyViewHolder_ViewBinder implements ViewBinder<LabelShowAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LabelShowAdapter.MyViewHolder target, Object source) {
    return new LabelShowAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
