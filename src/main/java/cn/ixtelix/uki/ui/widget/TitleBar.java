/*
 * Inflates the title bar layout into this frame and binds its root, its left and right groups and
 * its title text to fields. Nothing else is set up here.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;

/**
 * 标题栏：居中标题，左右两侧各一组TitleBarButton
 */
public class TitleBar extends FrameLayout {

    @BindView(R.id.vg_root)
    ViewGroup mRoot;
    @BindView(R.id.vg_left)
    LinearLayout mLeftGroup;
    @BindView(R.id.vg_right)
    LinearLayout mRightGroup;
    @BindView(R.id.txt_title)
    TextView mTitle;

    /**
     * The one- and two-argument constructors delegate down to the three-argument one, so creating
     * the bar in code or from XML inflates the layout the same way.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must follow inflation, and ButterKnife.bind throws if a required bound id is
        // missing from the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        ButterKnife.bind(this);
    }

}
