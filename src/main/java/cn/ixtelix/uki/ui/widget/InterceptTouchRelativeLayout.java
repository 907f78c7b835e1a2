/*
 * Keeps every touch gesture for this layout itself, away from its child views.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截所有触摸事件，让整个手势交给本View的OnTouchListener（首页卡片的拖动处理）
 */
public class InterceptTouchRelativeLayout extends RelativeLayout {

    public InterceptTouchRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The layout takes the gesture from ACTION_DOWN on, so children never receive it and
        // clicks on them never fire. Each event goes to this view's own touch handling, where an
        // OnTouchListener sees it first.
        return true;
    }
}
