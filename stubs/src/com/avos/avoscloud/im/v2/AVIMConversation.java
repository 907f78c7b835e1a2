// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMConversation (LeanCloud is not served
// here): a conversation of the in-process ChatHub as one client sees it.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

public class AVIMConversation {
    /**
     * The client that sends through this conversation; null for the hub's own view of it.
     */
    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Sends as this conversation's client: the message gets its conversation, sender, time and
     * status Sending before this returns; callback.done follows on the main thread.
     */
    public void sendMessage(AVIMMessage message, AVIMMessageOption option, AVIMConversationCallback callback) {
        // The option is never read here; LeanCloud applies it, for instance to request receipts.
        ChatHub.get().sendFrom(client, conversationId, message, callback);
    }

    /**
     * The last limit stored typed messages, oldest first, on the main thread.
     */
    public void queryMessagesFromCache(int limit, AVIMMessagesQueryCallback callback) {
        ChatHub.get().query(conversationId, limit, callback);
    }

    /**
     * Nothing to do: the hub keeps no read state; the unread counts the app shows are ChatKit's
     * (LCIMConversationItemCache), which the app clears itself.
     */
    public void read() {
    }
}
