/*
 * Binds a TitleBar's root group, left and right button rows and title text from the source as soon
 * as it is built, failing on any absent id. unbind nulls those four fields and the target.
 */
package cn.ixtelix.uki.ui.widget;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class TitleBar_ViewBinding<T extends TitleBar> implements Unbinder {
  protected T target;

  public TitleBar_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoot = finder.findRequiredViewAsType(source, R.id.vg_root, "field 'mRoot'", ViewGroup.class);
    target.mLeftGroup = finder.findRequiredViewAsType(source, R.id.vg_left, "field 'mLeftGroup'", LinearLayout.class);
    target.mRightGroup = finder.findRequiredViewAsType(source, R.id.vg_right, "field 'mRightGroup'", LinearLayout.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the target reference is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mLeftGroup = null;
    target.mRightGroup = null;
    target.mTitle = null;

    this.target = null;
  }
}
