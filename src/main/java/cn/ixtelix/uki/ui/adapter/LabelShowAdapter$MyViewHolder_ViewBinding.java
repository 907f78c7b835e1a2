/*
 * Fills a label-group row holder with its group name text, its category icon and a FlowLayout of
 * tags, each required by id and type, so a mismatched layout fails at bind time. unbind nulls the
 * three fields and throws IllegalStateException if it is called again.
 */
package cn.ixtelix.uki.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.FlowLayout;

public class LabelShowAdapter$MyViewHolder_ViewBinding<T extends LabelShowAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public LabelShowAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvLabelName = finder.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTvLabelName'", TextView.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mFlLabel = finder.findRequiredViewAsType(source, R.id.fl_label, "field 'mFlLabel'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabelName = null;
    target.mIvIcon = null;
    target.mFlLabel = null;

    this.target = null;
  }
}
