/*
 * Finds the group title text and the flow container in the item view and stores them on the
 * holder. Lookups by id throw if either view is absent. unbind nulls both fields and may run only
 * once per binding.
 */
package cn.ixtelix.uki.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.FlowLayout;

public class MyLabelsAdapter$MyViewHolder_ViewBinding<T extends MyLabelsAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public MyLabelsAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvLabelName = finder.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTvLabelName'", TextView.class);
    target.mFlLabel = finder.findRequiredViewAsType(source, R.id.fl_label, "field 'mFlLabel'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabelName = null;
    target.mFlLabel = null;

    this.target = null;
  }
}
