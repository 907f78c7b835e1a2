package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixtelix.uki.R;

/**
 * 圆角背景的TextView，背景色可以随时用setBgColor更换（如输入框下划线的正常/出错颜色）
 */
public class RoundTextView extends TextView {
    private GradientDrawable mBackground;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Radius and colour come from the RoundRelativelayout attributes like the other round views
     * (3dp and transparent by default); a plain colour android:background is taken over as the
     * fill colour when no bgColor is given.
     */
    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default radius 3dp, kept when the layout sets no cornerRadius.
        int radius = RoundLinearLayout.dip2px(context, 3);
        int bgColor = 0;
        // By now the superclass has applied android:background, so a plain colour from XML can be
        // taken over.
        if (getBackground() instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) getBackground()).getColor();
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativelayout);
        radius = a.getDimensionPixelSize(R.styleable.RoundRelativelayout_cornerRadius, radius);
        // With neither bgColor nor a colour background this stays 0, which is transparent.
        bgColor = a.getColor(R.styleable.RoundRelativelayout_bgColor, bgColor);
        a.recycle();

        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(radius);
        mBackground.setColor(bgColor);
        // Replaces any background from XML; setBgColor changes only this drawable.
        setBackground(mBackground);
    }

    public void setBgColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
