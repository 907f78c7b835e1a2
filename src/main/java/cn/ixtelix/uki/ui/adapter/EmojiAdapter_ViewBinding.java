/*
 * Assigns EmojiAdapter's mEmoji from txt_emoji in the source and clears it on unbind. No click
 * listeners are wired.
 */
package cn.ixtelix.uki.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

/**
 * Binds the emoji text of the cell the adapter has just returned.
 */
public class EmojiAdapter_ViewBinding<T extends EmojiAdapter> implements Unbinder {
  protected T target;

  public EmojiAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEmoji = finder.findRequiredViewAsType(source, R.id.txt_emoji, "field 'mEmoji'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null after the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmoji = null;

    this.target = null;
  }
}
