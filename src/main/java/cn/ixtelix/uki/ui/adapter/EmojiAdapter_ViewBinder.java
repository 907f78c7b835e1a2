/*
 * Hands Butter Knife an EmojiAdapter_ViewBinding built from the target, finder and source,
 * returned as the Unbinder for that target.
 */
package cn.ixtelix.uki.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmojiAdapter_ViewBinder implements ViewBinder<EmojiAdapter> {
  @Override
  public Unbinder bind(Finder finder, EmojiAdapter target, Object source) {
    return new EmojiAdapter_ViewBinding<>(target, finder, source);
  }
}
