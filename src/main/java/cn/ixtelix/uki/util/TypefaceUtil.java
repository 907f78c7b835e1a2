/*
 * Applies a font loaded from app assets to a batch of text views, chosen by an int code, where
 * MONTSERRAT_REGULAR is the only code mapped. The three overloads differ only in how the views are
 * passed, and each call loads the asset again instead of reusing an earlier Typeface.
 */
package cn.ixtelix.uki.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class TypefaceUtil {

    public static final int MONTSERRAT_REGULAR = 1;

    public static void setTypeFace(Context context, int typefaceCode, TextView... textViews) {

        Typeface typeFace = null;
        // Any code other than MONTSERRAT_REGULAR leaves typeFace null, so the views keep their
        // current font and no exception is raised.
        switch (typefaceCode) {

            case MONTSERRAT_REGULAR:
                typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");

                break;
        }
        if (typeFace != null) {
            for (TextView tv : textViews) {
                tv.setTypeface(typeFace);
            }
        }

    }

    public static void setTypeFace(Context context, int typefaceCode, EditText... editTexts) {

        Typeface typeFace = null;
        switch (typefaceCode) {

            case MONTSERRAT_REGULAR:
                typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");

                break;
        }
        if (typeFace != null) {
            for (EditText et : editTexts) {
                et.setTypeface(typeFace);
            }
        }

    }

    /**
     * List form of the same lookup; an empty list changes nothing.
     */
    public static void setTypeFace(Context context, int typefaceCode, List<TextView> textViews) {

        Typeface typeFace = null;
        switch (typefaceCode) {

            case MONTSERRAT_REGULAR:
                typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");

                break;
        }
        if (typeFace != null) {
            for (TextView tv : textViews) {
                tv.setTypeface(typeFace);
            }
        }

    }

}
