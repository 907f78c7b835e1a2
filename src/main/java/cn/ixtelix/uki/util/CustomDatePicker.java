package cn.ixtelix.uki.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 滚轮样式的日期选择器，可以修改年月日滚轮中间两条分割线的颜色
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a colour resource id, as DialogUtils passes it. NumberPicker has no public setter for
     * its divider, so the drawable field is replaced; where that field cannot be reached the
     * dividers keep their theme colour.
     */
    public void setDividerColor(@ColorRes int colorRes) {
        int color = Utils.getColor(getContext(), colorRes);
        setDividerColor(this, color);
    }

    private void setDividerColor(View view, int color) {
        if (view instanceof NumberPicker) {
            try {
                // mSelectionDivider is the private drawable NumberPicker paints above and below
                // the selected value; swapping it for a plain ColorDrawable recolours both lines.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(view, new ColorDrawable(color));
                // Without this the old dividers stay on screen until something else redraws the
                // picker.
                view.invalidate();
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Left as it is.
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The year, month and day pickers sit inside nested layouts, so every child is
            // searched, not just direct ones.
            for (int i = 0; i < group.getChildCount(); i++) {
                setDividerColor(group.getChildAt(i), color);
            }
        }
    }
}
