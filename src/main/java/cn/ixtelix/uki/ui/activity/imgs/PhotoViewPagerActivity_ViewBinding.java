/*
 * Connects a PhotoViewPagerActivity to its layout. The constructor fills the pager and indicator
 * fields and routes debounced clicks on the back button to onClickFunc, which finishes the
 * activity. unbind nulls those fields and removes the listener. A second unbind throws because the
 * target is already cleared.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.PhotoViewPager;

import me.relex.circleindicator.CircleIndicator;

public class PhotoViewPagerActivity_ViewBinding<T extends PhotoViewPagerActivity> implements Unbinder {
    protected T target;

    private View btnBackView;

    public PhotoViewPagerActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", PhotoViewPager.class);
        target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
        View view;
        // Butter Knife puts the description string in the exception it raises if the layout has no
        // back button.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickFunc'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFunc();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mIndicator = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
