/*
 * Represents one row of the chat list: the conversation, its match timestamp, the last message
 * text and time, and an unread count. It travels between components as a Parcelable and sorts
 * newest-first. The sort key is the last message time when it is usable. Otherwise it falls back
 * to the timestamp scaled from seconds to milliseconds, consulting LastMsgCache for deleted
 * conversations.
 */
package cn.ixtelix.uki.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.ixtelix.uki.model.db.LastMsgCache;
import cn.ixtelix.uki.util.StringUtils;

public class ChatItemBean implements Parcelable, Comparable<ChatItemBean> {

    private ChatGroupBean conversation;
    /**
     * Compared in seconds: `compareTo` multiplies it by 1000 before comparing against lastMsgTime.
     */
    private long          timestamp;
    private String        lastMsg;

    private int unReadCount;

    /**
     * 0 and -1 both mean no usable last message for sorting.
     */
    private long          lastMsgTime;

    public void setConversation(ChatGroupBean conversation) {
        this.conversation = conversation;
    }
    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }
    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public ChatGroupBean getConversation() {
        return conversation;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public long getTimestamp() {
        return timestamp;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
    public int getUnReadCount() {
        return unReadCount;
    }

    public ChatItemBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the parcel constructor must match this write order field for field.
        dest.writeParcelable(this.conversation, flags);
        dest.writeLong(this.timestamp);
        dest.writeString(this.lastMsg);
        dest.writeInt(this.unReadCount);
        dest.writeLong(this.lastMsgTime);
    }

    protected ChatItemBean(Parcel in) {
        this.conversation = in.readParcelable(ChatGroupBean.class.getClassLoader());
        this.timestamp = in.readLong();
        this.lastMsg = in.readString();
        this.unReadCount = in.readInt();
        this.lastMsgTime = in.readLong();
    }

    public static final Parcelable.Creator<ChatItemBean> CREATOR = new Parcelable
            .Creator<ChatItemBean>() {
        @Override
        public ChatItemBean createFromParcel(Parcel source) {
            return new ChatItemBean(source);
        }

        @Override
        public ChatItemBean[] newArray(int size) {
            return new ChatItemBean[size];
        }
    };

    // Newest first; uses the last message time when valid, otherwise the match timestamp in milliseconds.
    @Override
    public int compareTo(@NonNull ChatItemBean chatItemBean) {
        // Both items must have a non-null conversation, since its id is read unconditionally.
        long time;
        long otherTime;
        // Falls back to the timestamp when there is no last message time, no conversation id, or
        // the cache marks the conversation deleted, so a cleared chat sorts by match time.
        if (getLastMsgTime() == 0 || getLastMsgTime() == -1 || StringUtils.isEmpty(getConversation().getConversationId()) || LastMsgCache.getInstance().isDelete(getConversation().getConversationId())) {
            time = getTimestamp()*1000;
        } else {
            time = getLastMsgTime();
        }

        if (chatItemBean.getLastMsgTime() == 0 || chatItemBean.getLastMsgTime() == -1 || StringUtils.isEmpty(chatItemBean.getConversation().getConversationId()) || LastMsgCache.getInstance().isDelete(chatItemBean.getConversation().getConversationId())) {
            // Example: this item has lastMsgTime 1500000 and the other has lastMsgTime -1 and
            // timestamp 2000. The other's key becomes 2000000.
            otherTime = chatItemBean.getTimestamp()*1000;
        } else {
            otherTime = chatItemBean.getLastMsgTime();
        }

        // The arguments are reversed for descending order: for keys 1500000 and 2000000 the result
        // is 1, placing this item after the newer one. `Long.compare` avoids the overflow a
        // subtraction could hit.
        return Long.compare(otherTime, time);
    }
}
