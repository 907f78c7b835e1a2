// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMClient (LeanCloud is not served here):
// one user's connection to the in-process ChatHub.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.function.BiConsumer;

/**
 * One client per user id. While open it can send, and every message another member of one of its
 * conversations sends reaches its message handler on the main thread.
 */
public class AVIMClient {
    final String clientId;
    private BiConsumer<AVIMTypedMessage, AVIMConversation> messageHandler;

    AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        return ChatHub.get().client(clientId);
    }

    public void open(final AVIMClientCallback callback) {
        final AVIMException error;
        if (clientId == null || clientId.isEmpty()) {
            error = new AVIMException("client id is empty");
        } else if (ChatHub.get().isOffline()) {
            error = new AVIMException("network unreachable");
        } else {
            error = null;
            ChatHub.get().open(this);
        }
        ChatHub.onMain(() -> callback.done(this, error));
    }

    public void close(final AVIMClientCallback callback) {
        ChatHub.get().close(this);
        ChatHub.onMain(() -> callback.done(this, null));
    }

    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, conversationId);
    }

    /**
     * Receives, on the main thread, each typed message other members send while this client is
     * open (ChatKit sets it).
     */
    public void setMessageHandler(BiConsumer<AVIMTypedMessage, AVIMConversation> handler) {
        messageHandler = handler;
    }

    void receive(AVIMTypedMessage message) {
        if (messageHandler != null && ChatHub.get().isOpen(this)) {
            messageHandler.accept(message, getConversation(message.getConversationId()));
        }
    }
}
