package cn.ixtelix.uki.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for TitleBarButton: bind returns a TitleBarButton_ViewBinding, which
 * assigns the button's views and later unbinds them.
 */
public final class TitleBarButton_ViewBinder implements ViewBinder<TitleBarButton> {
  @Override
  public Unbinder bind(Finder finder, TitleBarButton target, Object source) {
    return new TitleBarButton_ViewBinding<>(target, finder, source);
  }
}
