/*
 * Forwards each change of scroll position, as the platform reports it through onScrollChanged, to
 * a single listener.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可以监听滚动位置的ScrollView
 */
public class ObservableScrollView extends NestedScrollView {
    /**
     * Only one listener is held: setting another replaces it, and setting null stops the reports.
     */
    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class handles the scroll first, and the listener is called only while one is
        // set.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            // Example: scrolling down 30px from the position 100 reports y 130 and oldy 100.
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Called with the new and the previous scroll position, in pixels.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
