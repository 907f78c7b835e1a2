/*
 * Binds ChatItemBean rows from MultiTypeListAdapter into one row layout and picks one of two
 * presentations with a flag fixed at construction. On the chat page the message, time and unread
 * dot come from the item's last-message fields. On the match page the text is fixed, the time
 * comes from the match timestamp and the dot stays hidden. Clicks and long presses go to
 * OnItemListener with the same flag, so one listener can serve an adapter for each page.
 */
package cn.ixtelix.uki.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.adapter.MultiTypeListAdapter;
import cn.ixtelix.uki.model.bean.ChatItemBean;
import cn.ixtelix.uki.model.bean.UserBean;
import cn.ixtelix.uki.util.DateUtils;
import cn.ixtelix.uki.util.GlideUtils;
import cn.ixtelix.uki.util.UIUtils;

/**
 * Rows of the chat tab. On the match page a row shows the matched user and the match time; on the
 * chat page it shows the last message, its time and a dot while there are unread messages.
 */
public class ConversationAdapter extends MultiTypeListAdapter<ChatItemBean> {

    /**
     * Fixed for the adapter's lifetime; ConversationFragment makes one adapter with false and one
     * with true.
     */
    private final boolean mChatPage;
    private final OnItemListener mListener;

    public ConversationAdapter(Context context, boolean chatPage, OnItemListener listener) {
        super(context);
        mChatPage = chatPage;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final ChatItemBean item = getItem(position);
        UserBean user = item.getConversation().getUser();
        // A row whose conversation has no user skips the name and avatar calls.
        if (user != null) {
            UIUtils.setText(holder.mTvName, user.getName());
            GlideUtils.loadSmallFigureCircle(getContext(), user.getHeadUrl(), holder.mIvAvatar);
        }
        if (mChatPage) {
            UIUtils.setText(holder.mTvMsg, item.getLastMsg());
            // lastMsgTime is in milliseconds, getTimeLong takes seconds.
            UIUtils.setText(holder.mTvTime, DateUtils.getTimeLong(item.getLastMsgTime() / 1000));
            // Visible for a count of 1 or more, hidden for 0.
            holder.mViewDot.setVisibility(item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            UIUtils.setText(holder.mTvMsg, "你们已配对，快去打个招呼吧");
            // The match timestamp is already in seconds, so it is passed as is.
            UIUtils.setText(holder.mTvTime, DateUtils.getTimeLong(item.getTimestamp()));
            holder.mViewDot.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(item, mChatPage));
        holder.itemView.setOnLongClickListener(v -> {
            mListener.onItemLongClick(item, mChatPage);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * Child views are looked up once per holder and reused on each bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvAvatar;
        final View mViewDot;
        final TextView mTvName;
        final TextView mTvMsg;
        final TextView mTvTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mViewDot = itemView.findViewById(R.id.view_dot);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * chatPage tells the listener which page the row is on; ConversationFragment uses it to pick
     * the long-press menu.
     */
    public interface OnItemListener {
        void onItemClick(ChatItemBean item, boolean chatPage);

        void onItemLongClick(ChatItemBean item, boolean chatPage);
    }
}
