/*
 * Looks up the GIF image, the progress container and the spinning progress icon in an
 * item_gif_preview row and stores them in the holder. unbind nulls those three fields and refuses
 * a second call with IllegalStateException.
 */
package cn.ixtelix.uki.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;

public class GifAdapter$ItemViewHolder_ViewBinding<T extends GifAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public GifAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIv = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    // The progress container is kept as a plain View because the adapter only toggles its
    // visibility.
    target.mProgressContainer = finder.findRequiredView(source, R.id.container_progress, "field 'mProgressContainer'");
    target.mIvProgress = finder.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mProgressContainer = null;
    target.mIvProgress = null;

    this.target = null;
  }
}
