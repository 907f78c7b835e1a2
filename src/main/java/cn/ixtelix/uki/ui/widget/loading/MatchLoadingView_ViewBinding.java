/*
 * Pairs a MatchLoadingView with its five views. The constructor looks up each id in the source and
 * writes it into the package-private field; unbind nulls all five and drops the target.
 */
package cn.ixtelix.uki.ui.widget.loading;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

// Generated code from Butter Knife. Do not modify!
public class MatchLoadingView_ViewBinding<T extends MatchLoadingView> implements Unbinder {
  protected T target;

  public MatchLoadingView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The two image fields go through findRequiredViewAsType with ImageView.class, so the found
    // view is checked against that type; the three plain View fields need no such check.
    target.mIvFigure = finder.findRequiredViewAsType(source, R.id.iv_my_figure, "field 'mIvFigure'", ImageView.class);
    target.mIvLoadingIndicator = finder.findRequiredViewAsType(source, R.id.iv_loading_indicator, "field 'mIvLoadingIndicator'", ImageView.class);
    target.mViewWave1 = finder.findRequiredView(source, R.id.view_wave1, "field 'mViewWave1'");
    target.mViewWave2 = finder.findRequiredView(source, R.id.view_wave2, "field 'mViewWave2'");
    target.mLoadingContainer = finder.findRequiredView(source, R.id.view_center_loading, "field 'mLoadingContainer'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFigure = null;
    target.mIvLoadingIndicator = null;
    target.mViewWave1 = null;
    target.mViewWave2 = null;
    target.mLoadingContainer = null;

    this.target = null;
  }
}
