/*
 * Wires a CropImageActivity to its layout. The constructor looks up the root layout and crop view
 * into the activity's fields, and attaches a debounced click handler to the confirm button. unbind
 * reverses each of those steps. Binding must come first, and unbind may run only once: it clears
 * the target, so a second call throws.
 */
package cn.ixtelix.uki.ui.activity.imgs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

import com.isseiaoki.simplecropview.CropImageView;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> implements Unbinder {
    protected T target;

    private View btnConfirmView;

    public CropImageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRootView = finder.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootView'", LinearLayout.class);
        target.mCropView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
        View view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.mCropView = null;

        // Removing the listener drops the anonymous handler's reference to the activity, so the
        // detached button can no longer call onClick.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        this.target = null;
    }
}
