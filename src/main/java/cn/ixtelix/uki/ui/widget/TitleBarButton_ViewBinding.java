/*
 * Fills a TitleBarButton's container, image, image placeholder, text and text placeholder fields
 * from the source when constructed, and nulls them all in unbind. Each lookup is a required one,
 * so Butter Knife throws if an id is absent or a view has the wrong type, naming the field in the
 * message.
 */
package cn.ixtelix.uki.ui.widget;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class TitleBarButton_ViewBinding<T extends TitleBarButton> implements Unbinder {
  protected T target;

  public TitleBarButton_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mContainer = finder.findRequiredViewAsType(source, R.id.vg_container, "field 'mContainer'", ViewGroup.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.img_image, "field 'mImageView'", ImageView.class);
    target.mImagePlaceholder = finder.findRequiredViewAsType(source, R.id.img_placeholder, "field 'mImagePlaceholder'", ImageView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.txt_text, "field 'mTextView'", TextView.class);
    target.mTextPlaceholder = finder.findRequiredViewAsType(source, R.id.txt_placeholder, "field 'mTextPlaceholder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; target is nulled at the end, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mImageView = null;
    target.mImagePlaceholder = null;
    target.mTextView = null;
    target.mTextPlaceholder = null;

    this.target = null;
  }
}
