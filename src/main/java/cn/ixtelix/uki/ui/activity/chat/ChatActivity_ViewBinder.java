/*
 * Builds the ChatActivity binding object when ButterKnife binds a ChatActivity, passing on the
 * target, view finder and source.
 */
package cn.ixtelix.uki.ui.activity.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
