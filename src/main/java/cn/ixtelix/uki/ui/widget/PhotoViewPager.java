/*
 * Both touch callbacks pass events to ViewPager unchanged and step in only when that call throws
 * IllegalArgumentException.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的ViewPager：双指缩放图片时ViewPager会因手指索引越界抛出IllegalArgumentException，这里吞掉它
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // When the pager does not intercept, that event goes on to the page's own view, such
            // as the zoomable image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as not handled; exceptions of any other type still propagate.
            return false;
        }
    }
}
