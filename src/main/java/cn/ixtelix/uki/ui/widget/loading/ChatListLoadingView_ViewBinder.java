/*
 * Butter Knife hook for ChatListLoadingView: bind builds a ChatListLoadingView_ViewBinding, which
 * fills the three dot fields at once, and returns it as the Unbinder.
 */
package cn.ixtelix.uki.ui.widget.loading;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChatListLoadingView_ViewBinder implements ViewBinder<ChatListLoadingView> {
  @Override public Unbinder bind(Finder finder, ChatListLoadingView target, Object source) {
    return new ChatListLoadingView_ViewBinding<>(target, finder, source);
  }
}
