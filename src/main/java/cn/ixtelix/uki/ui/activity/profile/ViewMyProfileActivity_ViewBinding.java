/*
 * Binds the views of a ViewMyProfileActivity to its fields and routes clicks on three views to its
 * onClickFunc method, then undoes all of it in unbind. The constructor looks up each view by id in
 * source through the ButterKnife Finder and assigns it straight into the target's fields. It keeps
 * the three clickable views in private fields so that unbind can detach their listeners later. The
 * constructor must run first; unbind then clears every field, listener and the target itself, so a
 * second unbind throws.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.MyScrollView;

import me.relex.circleindicator.CircleIndicator;

public class ViewMyProfileActivity_ViewBinding<T extends ViewMyProfileActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the next two
   * fields.
   */
  private View btnBackView;

  private View btnRightView;

  private View viewShareView;

  /**
   * The required lookups throw when an id is missing from source or the view has another type, so
   * a layout without any of these ids fails here rather than later with a null field.
   */
  public ViewMyProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvGender'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mRoot = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", MyScrollView.class);
    target.mTvImageNum = finder.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvGoodNum = finder.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mTvGoodNum'", TextView.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mViewOccupation = finder.findRequiredView(source, R.id.ll_occupation, "field 'mViewOccupation'");
    target.mTvOccupation = finder.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvConstellation1 = finder.findRequiredViewAsType(source, R.id.tv_constellation1, "field 'mTvConstellation1'", TextView.class);
    target.mSignView = finder.findRequiredView(source, R.id.ll_sign, "field 'mSignView'");
    target.mViewCity = finder.findRequiredView(source, R.id.ll_city, "field 'mViewCity'");
    target.mRvTags = finder.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRvTags'", RecyclerView.class);
    target.mTvFootprint = finder.findRequiredViewAsType(source, R.id.tv_footprint, "field 'mTvFootprint'", TextView.class);
    target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    // The back button is looked up once and used twice, as the mIvBack field and as a click
    // source, which is why the description names both uses for the error message.
    View view = finder.findRequiredView(source, R.id.btn_back, "field 'mIvBack' and method 'onClickFunc'");
    target.mIvBack = finder.castView(view, R.id.btn_back, "field 'mIvBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps reaches
    // onClickFunc once; the handler tells the buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    target.mTvToolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mViewAge = finder.findRequiredView(source, R.id.ll_age, "field 'mViewAge'");
    target.mViewBlank = finder.findRequiredView(source, R.id.view_blank, "field 'mViewBlank'");
    target.mTvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    // The right button has no field on the target, so only its listener is attached; the local
    // view variable is reused for each click source.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClickFunc'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_share, "method 'onClickFunc'");
    viewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFunc(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, or an unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mIvGender = null;
    target.mTvAge = null;
    target.mRoot = null;
    target.mIndicator = null;
    target.mTvLocation = null;
    target.mNestedScrollView = null;
    target.mTvImageNum = null;
    target.mToolbar = null;
    target.mTvGoodNum = null;
    target.mVpContent = null;
    target.mViewOccupation = null;
    target.mTvOccupation = null;
    target.mTvConstellation = null;
    target.mTvConstellation1 = null;
    target.mSignView = null;
    target.mViewCity = null;
    target.mRvTags = null;
    target.mTvFootprint = null;
    target.mTvSign = null;
    target.mIvBack = null;
    target.mTvToolbarTitle = null;
    target.mViewAge = null;
    target.mViewBlank = null;
    target.mTvLabel = null;

    // Removing the listeners drops their reference to target, so the views no longer hold on to
    // the activity after unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    viewShareView.setOnClickListener(null);
    viewShareView = null;

    // Cleared last, so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
