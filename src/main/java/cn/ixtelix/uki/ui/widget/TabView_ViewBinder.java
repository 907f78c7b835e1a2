/*
 * Butter Knife entry point for TabView: bind creates a TabView_ViewBinding that fills in the
 * view's fields.
 */
package cn.ixtelix.uki.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabView_ViewBinder implements ViewBinder<TabView> {
  @Override
  public Unbinder bind(Finder finder, TabView target, Object source) {
    return new TabView_ViewBinding<>(target, finder, source);
  }
}
