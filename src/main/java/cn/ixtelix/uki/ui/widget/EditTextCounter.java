/*
 * Shows a live character count for one EditText. bindEditText adds a length filter and a text
 * watcher to that field. After each change, the watcher rewrites this view's text through
 * showCount.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入字数计数器：绑定一个EditText后显示“已输入/上限”，并把输入限制在上限以内
 */
public class EditTextCounter extends TextView {

    public EditTextCounter(Context context) {
        super(context);
    }

    public EditTextCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The length filter is added to the EditText's own filters, and the count is shown at once,
     * for example "0/100" for an empty input.
     */
    public void bindEditText(EditText editText, final int max) {
        // The existing filters are copied and the length filter is appended, because setFilters
        // replaces the whole array. Typed or pasted text beyond max is cut, so the shown count
        // does not go past max.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter.LengthFilter(max);
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setText from code, and s is the text
                // after filtering.
                showCount(s.length(), max);
            }
        });
        // The watcher fires only on a change, so the text already in the field is counted here
        // once.
        showCount(editText.length(), max);
    }

    private void showCount(int count, int max) {
        // Example: 5 characters with max 20 shows "5/20".
        setText(count + "/" + max);
    }
}
