/*
 * Connects HomeMatchFragment's view fields to the views of its layout, and later disconnects them.
 * The constructor looks up each id inside source and writes the result straight into the target's
 * fields, so those fields must be reachable from this package. unbind reverses this by nulling
 * every field it set and then its own target reference, so each binding can be unbound only once.
 */
package cn.ixtelix.uki.ui.fragment.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.InterceptTouchRelativeLayout;
import cn.ixtelix.uki.ui.widget.loading.MatchLoadingView;
import cn.ixtelix.uki.ui.widget.match.BottomContainer;
import cn.ixtelix.uki.ui.widget.match.TopContainer;

public class HomeMatchFragment_ViewBinding<T extends HomeMatchFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is absent from source, Butter Knife raises an error that
   * names the quoted field. The AsType variants also check the view's class, so the layout and
   * these field types must agree.
   */
  public HomeMatchFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mViewRoot'", RelativeLayout.class);
    target.mViewCardContainer = finder.findRequiredViewAsType(source, R.id.card_container, "field 'mViewCardContainer'", InterceptTouchRelativeLayout.class);
    target.mIvBottom = finder.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottom'", ImageView.class);
    target.mIvTop = finder.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mTopContainer = finder.findRequiredViewAsType(source, R.id.view_top, "field 'mTopContainer'", TopContainer.class);
    target.mBottomContainer = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'mBottomContainer'", BottomContainer.class);
    // Plain findRequiredView does no class check and hands the view over as a View.
    target.mIvTopShadowLike = finder.findRequiredView(source, R.id.iv_top_shadow_like, "field 'mIvTopShadowLike'");
    target.mIvTopShadowDislike = finder.findRequiredView(source, R.id.iv_top_shadow_dislike, "field 'mIvTopShadowDislike'");
    target.mIvBottomShadowLike = finder.findRequiredView(source, R.id.iv_bottom_shadow_like, "field 'mIvBottomShadowLike'");
    target.mIvBottomShadowDislike = finder.findRequiredView(source, R.id.iv_bottom_shadow_dislike, "field 'mIvBottomShadowDislike'");
    target.mBtnDislikeBoth = finder.findRequiredView(source, R.id.btn_dislike_both, "field 'mBtnDislikeBoth'");
    target.mTvBottomDesc = finder.findRequiredViewAsType(source, R.id.tv_bottom_desc, "field 'mTvBottomDesc'", TextView.class);
    target.mTvBottomName = finder.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvTopDesc = finder.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'mTvTopDesc'", TextView.class);
    target.mTvTopName = finder.findRequiredViewAsType(source, R.id.tv_top_name, "field 'mTvTopName'", TextView.class);
    target.mDislikeBoth = finder.findRequiredView(source, R.id.view_both_dislike, "field 'mDislikeBoth'");
    target.mSvTop = finder.findRequiredViewAsType(source, R.id.scroll_top, "field 'mSvTop'", ScrollView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", MatchLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's references to these views once it is unbound.
    target.mViewRoot = null;
    target.mViewCardContainer = null;
    target.mIvBottom = null;
    target.mIvTop = null;
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mIvTopShadowLike = null;
    target.mIvTopShadowDislike = null;
    target.mIvBottomShadowLike = null;
    target.mIvBottomShadowDislike = null;
    target.mBtnDislikeBoth = null;
    target.mTvBottomDesc = null;
    target.mTvBottomName = null;
    target.mTvTopDesc = null;
    target.mTvTopName = null;
    target.mDislikeBoth = null;
    target.mSvTop = null;
    target.mLoadingView = null;

    // Nulling the reference last releases the fragment and makes the guard above reject any later
    // call.
    this.target = null;
  }
}
