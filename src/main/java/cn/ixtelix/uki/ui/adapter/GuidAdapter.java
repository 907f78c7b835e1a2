/*
 * Shows a guide list in which position 0 always uses the header layout and every later position is
 * a title row with an unread marker. Read state is worked out again on each bind from the string
 * stored by AccountManager, so a rebound row reflects titles marked read since. A row click looks
 * up the bean at the holder's current position and passes it, with that position, to the listener.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.model.bean.GuidBean;
import cn.ixtelix.uki.model.db.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南列表：第0行是头部，其余每行显示标题和未读标记
 */
public class GuidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * Index equals adapter position, header slot included. Element 0 is never read by
     * onBindViewHolder, because header holders return early.
     */
    private List<GuidBean> mDatas = new ArrayList<>();
    private onClickThemeListener mListener;

    public GuidAdapter(Context context, onClickThemeListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Position 0 is the header whatever is added there, so callers add null as its placeholder.
     */
    public void add(GuidBean bean) {
        mDatas.add(bean);
        // Only the new last position is announced, so earlier rows are not rebound.
        notifyItemInserted(mDatas.size() - 1);
    }

    public void resetAllAndNotify(List<GuidBean> datas) {
        mDatas.clear();
        // A null list leaves the adapter empty, with no header either.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position; whatever is stored at index 0 is ignored.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the header slot: a header plus three guides gives 4.
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guid_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guid, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header has nothing to bind.
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final GuidBean bean = mDatas.get(position);
        itemViewHolder.mTvTitle.setText(bean.getTitle());
        // GuidPresenter.readGuidItem stores read titles concatenated in one string, so a title
        // counts as read when it occurs in that string.
        String allReadGuid = AccountManager.getAllReadGuid(mContext);
        // Containment, not equality: a title counts as read when it appears anywhere in the stored
        // string. A null title always shows as unread.
        boolean read = bean.getTitle() != null && allReadGuid.contains(bean.getTitle());
        itemViewHolder.mViewUnread.setVisibility(read ? View.GONE : View.VISIBLE);
        itemViewHolder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since rows may have moved since binding.
            int current = itemViewHolder.getAdapterPosition();
            // NO_POSITION means the row is being removed or the layout is pending, so the click is
            // dropped.
            if (current != RecyclerView.NO_POSITION) {
                mListener.onItemClick(mDatas.get(current), current);
            }
        });
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        View mViewUnread;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mViewUnread = itemView.findViewById(R.id.view_unread);
        }
    }

    public interface onClickThemeListener {
        /**
         * position counts the header, so the first guide row reports 1.
         */
        void onItemClick(GuidBean bean, int position);
    }
}
