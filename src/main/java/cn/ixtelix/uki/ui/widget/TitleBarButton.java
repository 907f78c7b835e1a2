/*
 * Inflates the button layout into this frame and binds five views: a container, an image view and
 * a text view, and a placeholder of each kind for the image and the text.
 */
package cn.ixtelix.uki.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;

/**
 * 标题栏按钮：显示图标或文字其中之一
 */
public class TitleBarButton extends FrameLayout {

    @BindView(R.id.vg_container)
    ViewGroup mContainer;
    @BindView(R.id.img_image)
    ImageView mImageView;
    @BindView(R.id.img_placeholder)
    ImageView mImagePlaceholder;
    @BindView(R.id.txt_text)
    TextView mTextView;
    @BindView(R.id.txt_placeholder)
    TextView mTextPlaceholder;

    /**
     * Every constructor ends in the three-argument one, which inflates and binds.
     */
    public TitleBarButton(Context context) {
        this(context, null);
    }

    public TitleBarButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before ButterKnife.bind, because binding finds the fields'
        // views among the children just added and throws if a required id is absent.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar_button, this);
        ButterKnife.bind(this);
    }

}
