/*
 * A RelativeLayout that draws a rounded-rectangle background in bgColor and then squares off the
 * corners whose XML flags are false. The constructor reads the radius, color and corner flags and
 * turns on onDraw. onSizeChanged records the size, and onDraw paints the shape with the shared
 * rectf and paint before the normal RelativeLayout drawing.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.ixtelix.uki.R;

public class RoundRelativelayout extends RelativeLayout {
    /**
     * Rounds dp to the nearest pixel by adding 0.5 before the int cast: at density 2.0, 3 dp gives
     * 6.0 + 0.5 = 6.5, which truncates to 6 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    int mRadius = 3;// 圆角半径,默认为3dp
    int width;
    int height;
    private RectF rectf = new RectF();
    boolean isTopLeftCorner = true;// 左上角是否有弧度
    boolean isBottomLeftCorner = true;// 左下角是否有弧度
    boolean isTopRightCorner = true;// 右上角是否有弧度
    boolean isBottomRightCorner = true;// 右下角是否有弧度
    int bgColor;
    Paint paint;

    public RoundRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp default is converted before the attributes are read, so a missing cornerRadius
        // falls back to a pixel value.
        mRadius = dip2px(context, mRadius);
        // 获得我们所定义的自定义样式属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativelayout);
        mRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundRelativelayout_cornerRadius, mRadius);
        // Without a bgColor attribute the field keeps 0, which onDraw treats as no background.
        bgColor = mTypedArray.getColor(R.styleable.RoundRelativelayout_bgColor, bgColor);
        isTopLeftCorner = mTypedArray.getBoolean(R.styleable.RoundRelativelayout_topLeftCorner, isTopLeftCorner);
        isBottomLeftCorner = mTypedArray.getBoolean(R.styleable.RoundRelativelayout_bottomLeftCorner, isBottomLeftCorner);
        isTopRightCorner = mTypedArray.getBoolean(R.styleable.RoundRelativelayout_topRightCorner, isTopRightCorner);
        isBottomRightCorner = mTypedArray.getBoolean(R.styleable.RoundRelativelayout_bottomRightCorner, isBottomRightCorner);
        mTypedArray.recycle();

        setWillNotDraw(false);// 很重要, 这样才会调用onDraw()方法
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until onSizeChanged has stored a nonzero width, onDraw skips everything, including
        // super.onDraw.
        if (width != 0) {
            if (bgColor != 0) {
                paint.setColor(bgColor);
                paint.setStyle(Paint.Style.FILL);
                rectf.left = 0;
                rectf.top = 0;
                rectf.right = width;
                rectf.bottom = height;
                // 先画出一个圆角矩形, 大小为控件大小
                canvas.drawRoundRect(rectf, mRadius, mRadius, paint);
                // 再在不需要弧度的角上画出矩形, 这样这些角就不会有弧度
                fillCorner(canvas);
            }
            super.onDraw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * For each corner flagged false, fills a radius-by-radius square over the arc in the same
     * color. With width 300, height 120 and radius 9, the top-right square spans 291..300 by 0..9.
     * Every branch resets all four edges of the shared rectf.
     */
    private void fillCorner(Canvas canvas) {
        if (!isTopLeftCorner) {
            rectf.left = 0;
            rectf.top = 0;
            rectf.right = mRadius;
            rectf.bottom = mRadius;
            canvas.drawRect(rectf, paint);
        }
        if (!isBottomLeftCorner) {
            rectf.right = mRadius;
            rectf.top = height - mRadius;
            rectf.left = 0;
            rectf.bottom = height - 0;
            canvas.drawRect(rectf, paint);
        }
        if (!isTopRightCorner) {
            rectf.right = width - 0;
            rectf.left = width - mRadius;
            rectf.top = 0;
            rectf.bottom = mRadius;
            canvas.drawRect(rectf, paint);
        }
        if (!isBottomRightCorner) {
            rectf.left = width - mRadius;
            rectf.top = height - mRadius;
            rectf.right = width - 0;
            rectf.bottom = height - 0;
            canvas.drawRect(rectf, paint);
        }
    }

}
