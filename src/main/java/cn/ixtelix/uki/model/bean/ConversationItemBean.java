/*
 * Holds a conversation list entry with its id, last message text and time, unread count, peer user
 * and match time. It sorts newest last-message-time first. Several setters return `this`, so
 * updates can be chained, e.g. `item.setLastMsg(text).setUnReadNum(0)`.
 */
package cn.ixtelix.uki.model.bean;

import android.support.annotation.NonNull;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class ConversationItemBean implements Comparable<ConversationItemBean>{
    private String conversationId;
    private long   lastMsgTime;
    private String lastMsg;
    private int    unReadNum;
    private UserBean userBean;
    private long matchTime;

    /**
     * Copies the given values straight into the fields without checking them.
     */
    public ConversationItemBean(String conversationId, long lastMsgTime, int unReadNum, String lastMsg, UserBean userBean, long matchTime, long clearTimestamp) {
        this.conversationId = conversationId;
        this.lastMsgTime = lastMsgTime;
        this.unReadNum = unReadNum;
        this.userBean = userBean;
        this.matchTime = matchTime;
        this.lastMsg = lastMsg;
    }

    public ConversationItemBean(ChatItemBean chatItemBean, AVIMConversation conversation) {
        this.conversationId = chatItemBean.getConversation().getConversationId();
        this.lastMsgTime = chatItemBean.getConversation().getTimestamp();
        this.lastMsg = "asdfasdf";
        this.unReadNum = 2;
        this.userBean = chatItemBean.getConversation().getUser();
        this.matchTime = chatItemBean.getTimestamp();
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    private String formatLastMsg(AVIMConversation conversation) {
        return "sdfa";
    }

    /**
     * Returns this instance so further setters can be chained.
     */
    public ConversationItemBean setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;

        return this;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Also changes the sort key used by `compareTo`, so a sorted list must be re-sorted after
     * calling this.
     */
    public ConversationItemBean setLastMsgTime(long time) {
        this.lastMsgTime = time;

        return this;
    }

    public ConversationItemBean setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
        return this;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    @Override
    public int compareTo(@NonNull ConversationItemBean conversationItemBean) {
        return Long.compare(conversationItemBean.getLastMsgTime(), getLastMsgTime());
    }
}
