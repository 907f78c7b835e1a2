/*
 * Butter Knife entry point for ArticleH5Activity: bind builds an ArticleH5Activity_ViewBinding for
 * the target and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleH5Activity_ViewBinder implements ViewBinder<ArticleH5Activity> {
  @Override public Unbinder bind(Finder finder, ArticleH5Activity target, Object source) {
    return new ArticleH5Activity_ViewBinding<>(target, finder, source);
  }
}
