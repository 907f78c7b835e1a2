/*
 * Builds the tab from a layout inflated into this frame. The icon from android:src goes on the
 * bound image view, and the two red dot methods toggle the bound dot view's visibility.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;

/**
 * 底部导航的一个tab：图标取自android:src（按选中状态切换的selector），可显示未读红点
 */
public class TabView extends FrameLayout {

    @BindView(R.id.imageView)
    ImageView image;
    @BindView(R.id.iv_red_dot)
    View mIvRedDot;

    /**
     * Both shorter constructors lead into the three-argument one, so inflation and binding happen
     * whether the view comes from XML or from code.
     */
    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, because binding looks up the views by id
        // among the children just added.
        LayoutInflater.from(context).inflate(R.layout.widget_tab_view, this);
        ButterKnife.bind(this);
        // Only android:src is read, so index 0 refers to this one-entry attribute array; without
        // src, the image from the layout stays.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable icon = a.getDrawable(0);
        a.recycle();
        if (icon != null) {
            image.setImageDrawable(icon);
        }
    }

    public void showRedDot() {
        mIvRedDot.setVisibility(VISIBLE);
    }

    public void hideRedDot() {
        // GONE rather than INVISIBLE, so a hidden dot takes no space.
        mIvRedDot.setVisibility(GONE);
    }
}
