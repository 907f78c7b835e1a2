/*
 * Creates the binding for a GifAdapter.ItemViewHolder from the finder and source, and returns it
 * as the Unbinder that later releases the holder's views.
 */
package cn.ixtelix.uki.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifAdapter$ItemViewHolder_ViewBinder implements ViewBinder<GifAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GifAdapter.ItemViewHolder target, Object source) {
    return new GifAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
