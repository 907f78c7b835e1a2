/*
 * Pairs a ChatListLoadingView with its three dot views. The constructor looks up each id in the
 * source and assigns it to the package-private field; unbind nulls those fields and drops the
 * target.
 */
package cn.ixtelix.uki.ui.widget.loading;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

// Generated code from Butter Knife. Do not modify!
public class ChatListLoadingView_ViewBinding<T extends ChatListLoadingView> implements Unbinder {
  protected T target;

  public ChatListLoadingView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewDot1 = finder.findRequiredView(source, R.id.view_dot1, "field 'mViewDot1'");
    target.mViewDot2 = finder.findRequiredView(source, R.id.view_dot2, "field 'mViewDot2'");
    target.mViewDot3 = finder.findRequiredView(source, R.id.view_dot3, "field 'mViewDot3'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewDot1 = null;
    target.mViewDot2 = null;
    target.mViewDot3 = null;

    this.target = null;
  }
}
