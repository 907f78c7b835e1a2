/*
 * Connects the views of the other-user profile layout to fields of a ViewOtherProfileActivity and
 * routes taps on two back buttons to its onClickFunc. The constructor resolves every id against
 * source through the Finder, which throws when a required view is missing or has the wrong type,
 * using the quoted description in its message. Views used for click handling are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind clears every field set
 * here and throws IllegalStateException on a second call, so it must run at most once.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.ObservableScrollView;

import me.relex.circleindicator.CircleIndicator;

public class ViewOtherProfileActivity_ViewBinding<T extends ViewOtherProfileActivity> implements Unbinder {
  protected T target;

  /**
   * The btn_back view, held here as well as in mBtnBack so that unbind can still remove its
   * listener after the target's field has been cleared.
   */
  private View viewBtnBack;

  /**
   * The btn_back1 view is bound only for its click method and stored in no target field, so this
   * is its only reference.
   */
  private View viewBtnBack1;

  public ViewOtherProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvGender'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mRoot = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mTvImageNum = finder.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", ObservableScrollView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mViewOccupation = finder.findRequiredView(source, R.id.ll_occupation, "field 'mViewOccupation'");
    target.mViewAge = finder.findRequiredView(source, R.id.ll_age, "field 'mViewAge'");
    target.mTvOccupation = finder.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvConstellation1 = finder.findRequiredViewAsType(source, R.id.tv_constellation1, "field 'mTvConstellation1'", TextView.class);
    target.mSignView = finder.findRequiredView(source, R.id.ll_sign, "field 'mSignView'");
    target.mViewCity = finder.findRequiredView(source, R.id.ll_city, "field 'mViewCity'");
    target.mRvTags = finder.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRvTags'", RecyclerView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvToolbarName = finder.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    // btn_back serves both a field and a click method, so it is looked up once as a plain View and
    // cast afterwards, and the description names both uses.
    View view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickFunc'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", CardView.class);
    viewBtnBack = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished, so a double tap calls onClickFunc once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
    target.mLabelBlank = finder.findRequiredView(source, R.id.label_blank, "field 'mLabelBlank'");
    target.mLlContent = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mViewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // Both back buttons share onClickFunc, which receives the tapped view and can tell the two
    // apart by its id.
    view = finder.findRequiredView(source, R.id.btn_back1, "method 'onClickFunc'");
    viewBtnBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunc(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an unbind that has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mIvGender = null;
    target.mTvAge = null;
    target.mRoot = null;
    target.mIndicator = null;
    target.mTvImageNum = null;
    target.mTvLocation = null;
    target.mNestedScrollView = null;
    target.mToolbar = null;
    target.mVpContent = null;
    target.mViewOccupation = null;
    target.mViewAge = null;
    target.mTvOccupation = null;
    target.mTvConstellation = null;
    target.mTvConstellation1 = null;
    target.mSignView = null;
    target.mViewCity = null;
    target.mRvTags = null;
    target.mTvCity = null;
    target.mTvSign = null;
    target.mTvToolbarName = null;
    target.mBtnBack = null;
    target.mLabelBlank = null;
    target.mLlContent = null;
    target.mViewDivider = null;

    // Removing the listeners drops the anonymous listeners' references to target before the view
    // references are released.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnBack1.setOnClickListener(null);
    viewBtnBack1 = null;

    this.target = null;
  }
}
