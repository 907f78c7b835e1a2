/*
 * Binds ViewOtherProfileActivityFromHome to its layout. The constructor finds each view by id in
 * source through the Finder and assigns it to the matching field of the target. It also attaches a
 * debounced click listener to the back button that calls onClickBack. unbind reverses this by
 * clearing every field and the listener, then dropping the target, and a second unbind throws. The
 * target's fields are usable only between the constructor and unbind.
 */
package cn.ixtelix.uki.ui.activity.profile;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.ObservableScrollView;

import me.relex.circleindicator.CircleIndicator;

public class ViewOtherProfileActivityFromHome_ViewBinding<T extends ViewOtherProfileActivityFromHome>
        implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect that the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View btnBackView;

    public ViewOtherProfileActivityFromHome_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required; the quoted description names the field in the error raised when
        // the id is missing from source or the view has the wrong type.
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
        View view;
        // btn_back is looked up once and serves as both the mBtnBack field and the click source,
        // so the description names both.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBack'");
        target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", CardView.class);
        btnBackView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap
        // does not call onClickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        target.mLabelBlank = finder.findRequiredView(source, R.id.label_blank, "field 'mLabelBlank'");
        target.mLlContent = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mViewContainer = finder.findRequiredViewAsType(source, R.id.view_container, "field 'mViewContainer'", ViewGroup.class);
        target.mViewContent = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
        target.mViewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    /**
     * Fields are nulled before the listener is removed and the target dropped; after this, the
     * activity's bound fields must not be used.
     */
    @Override
    public void unbind() {
        T target = this.target;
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
        target.mViewContainer = null;
        target.mViewContent = null;
        target.mViewDivider = null;

        // Removing the listener drops the anonymous listener's reference to the target.
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
