/*
 * Turns the ViewPager into a pager that never reacts to swipes, because it refuses both to
 * intercept and to handle touch events.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只通过setCurrentItem切换页面；页面内的控件照常接收触摸
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never taking the gesture leaves each touch to the views inside the current page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager never consumes a touch, so even one that reaches it does not drag the pages.
        return false;
    }
}
