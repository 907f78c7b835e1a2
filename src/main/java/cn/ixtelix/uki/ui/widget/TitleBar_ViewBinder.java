package cn.ixtelix.uki.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for TitleBar, creating the TitleBar_ViewBinding that assigns and later
 * clears its views.
 */
public final class TitleBar_ViewBinder implements ViewBinder<TitleBar> {
  @Override
  public Unbinder bind(Finder finder, TitleBar target, Object source) {
    return new TitleBar_ViewBinding<>(target, finder, source);
  }
}
