/*
 * Helpers that put text, HTML or integers into TextView, EditText, Button and list-item views,
 * clearing a view with an empty string whenever StringUtils.isEmpty reports the input empty. Every
 * method except the BaseViewHolder one skips a null view without error.
 */
package cn.ixtelix.uki.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class UIUtils {

    public static void setTextFromHtml(TextView view, String htmlStr) {
        if (view != null) {
            if (StringUtils.isEmpty(htmlStr)) {
                view.setText("");
            } else {
                CharSequence charSequence;
                // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
                // one-argument fromHtml, which parses with the same legacy rules.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    charSequence = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    charSequence = Html.fromHtml(htmlStr);
                }
                view.setText(charSequence);
            }
        }

    }

    public static void setText(TextView view, CharSequence str) {
        if (view != null) {
            if (StringUtils.isEmpty(str)) {
                view.setText("");
            } else {
                view.setText(str);
            }
        }

    }

    public static void setText(Context context, TextView view, CharSequence str, int colorId) {
        if (view != null) {
            // The color is applied before the empty check, so even a cleared view takes the new
            // color; Utils.getColor resolves colorId with the given context.
            view.setTextColor(Utils.getColor(context,colorId));
            if (StringUtils.isEmpty(str)) {
                view.setText("");
            } else {
                view.setText(str);
            }
        }

    }

    public static void setText(TextView view, int number) {
        if (view != null) {
            // Concatenating with an empty string is needed because TextView.setText(int) treats an
            // int as a string resource id; 5 becomes the text "5" instead of a resource lookup.
            view.setText(number + "");
        }

    }

    public static void setText(EditText view, CharSequence str) {
        if (view != null) {
            if (StringUtils.isEmpty(str)) {
                view.setText("");
            } else {
                view.setText(str);
            }
        }

    }

    /**
     * helper must not be null; viewId names a child view within the holder's item.
     */
    public static void setText(BaseViewHolder helper, int viewId, CharSequence str) {

        if (StringUtils.isEmpty(str)) {
            helper.setText(viewId, "");
        } else {
            helper.setText(viewId, str);
        }

    }


    public static void setText(EditText view, int number) {
        if (view != null) {
            view.setText(number + "");

        }
    }

    public static void setText(Button view, CharSequence str) {
        if (view != null) {
            if (StringUtils.isEmpty(str)) {
                view.setText("");

            } else {
                view.setText(str);
            }
        }
    }

    public static void setText(Button view, int number) {
        if (view != null) {
            view.setText(number + "");

        }
    }

}
