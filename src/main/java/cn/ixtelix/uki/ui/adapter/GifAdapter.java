/*
 * Shows GIF thumbnails in a RecyclerView from a list of URL strings and reports taps on them
 * through OnItemClickListener. Each bind shows a progress overlay, starts a spinning animation on
 * its icon and asks GlideUtils to load a resized GIF; the load callback stops the spin and hides
 * the overlay. The running animator is kept on the holder, so the next bind of that holder can
 * cancel it first.
 */
package cn.ixtelix.uki.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.adapter.MultiTypeListAdapter;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.Utils;

public class GifAdapter extends MultiTypeListAdapter<String> {

    private Context mContext;

    /**
     * The listener must not be null, because every tap on a GIF calls it.
     */
    public GifAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        mListener = onItemClickListener;
        this.mContext = context;
    }

    private OnItemClickListener mListener;

    public int getCount() {
        return getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.mProgressContainer.setVisibility(View.VISIBLE);
        final String url = getItem(position);
        // A recycled holder may still be spinning for its previous URL, so that animator is
        // stopped before a new one starts.
        if (itemViewHolder.mProgressAnimator != null) {
            itemViewHolder.mProgressAnimator.cancel();
        }
        if (!StringUtils.isEmpty(url)) {
            // Requests the GIF scaled to a square that is pt70dp on each side.
            final String resizeUrl = GlideUtils.getFormatResizeUrl(url, (int) Utils.getDimens(mContext, R.dimen.pt70dp),
                    (int) Utils.getDimens(mContext, R.dimen.pt70dp));
            // Spins the loading icon one full turn per 1000 ms, linearly, until the GIF finishes or
            // the holder is bound again.
            ObjectAnimator animator = ObjectAnimator.ofFloat(itemViewHolder.mIvProgress, "rotation", 0.0f, 360.0f);
            // Stored before starting so that a later rebind of this holder can cancel it.
            itemViewHolder.mProgressAnimator = animator;
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            GlideUtils.loadGif(mContext, resizeUrl, itemViewHolder.mIv, new GlideUtils.Callback() {
                @Override
                public void finish() {
                    animator.cancel();
                    itemViewHolder.mProgressContainer.setVisibility(View.GONE);
                }
            });
        } else {
            // An empty URL loads nothing, so the overlay is hidden at once and no animator is
            // started.
            itemViewHolder.mProgressContainer.setVisibility(View.GONE);
        }
        itemViewHolder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the URL captured for this position, which may be empty.
                mListener.onClickGif(url);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gif_preview, viewGroup, false);
        return new ItemViewHolder(view);
    }

    static public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.container_progress)
        View mProgressContainer;
        //旋转loading
        @BindView(R.id.iv_progress)
        ImageView mIvProgress;
        /**
         * Null until the holder is first bound to a non-empty URL.
         */
        ObjectAnimator mProgressAnimator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void onClickGif(String url);
    }
}
