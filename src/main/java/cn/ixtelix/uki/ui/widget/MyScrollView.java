/*
 * A NestedScrollView with a runtime switch that both touch callbacks check first, so scrolling by
 * touch can be turned off and back on.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以临时禁止滚动的ScrollView，例如相册拖动排序时不让页面跟着滚动
 */
public class MyScrollView extends NestedScrollView {
    /**
     * The switch starts on, so the view behaves as a plain NestedScrollView until
     * setScrollEnabled(false) is called.
     */
    private boolean mScrollEnabled = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    /**
     * While scrolling is off the touches go to the children untouched.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because the check short-circuits, super is not called, so a drag already in progress
        // stops moving the content once the switch goes off.
        return mScrollEnabled && super.onTouchEvent(ev);
    }
}
