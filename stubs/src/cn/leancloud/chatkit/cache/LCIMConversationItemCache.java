// Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.cache.LCIMConversationItemCache (ChatKit
// is not served here).
package cn.leancloud.chatkit.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread message counts per conversation id for the signed-in user, kept in memory: LCChatKit
 * counts each message it receives, the app clears a conversation when it has been read.
 */
public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount(String conversationId) {
        Integer count = unreadCounts.get(conversationId);
        return count == null ? 0 : count;
    }

    public synchronized void increaseUnreadCount(String conversationId) {
        unreadCounts.put(conversationId, getUnreadCount(conversationId) + 1);
    }

    public synchronized void clearUnread(String conversationId) {
        unreadCounts.remove(conversationId);
    }

    /**
     * Forgets every count (LCChatKit calls it on sign-out).
     */
    public synchronized void clear() {
        unreadCounts.clear();
    }
}
