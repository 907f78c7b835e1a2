// Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatKit (ChatKit is not served here):
// the app's one chat client on the in-process ChatHub of the LeanCloud IM stand-in.
package cn.leancloud.chatkit;

import android.content.Context;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens and closes the signed-in user's client. Each message it receives is counted unread for its
 * conversation and posted on EventBus as an LCIMIMTypeMessageEvent, on the main thread.
 */
public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private AVIMClient client;
    private String currentUserId;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the chat service is in this process and needs no app keys.
     */
    public void init(Context context, String appId, String appKey) {
    }

    /**
     * Opens userId's client, closing another user's first; the callback runs on the main thread
     * after getClient() and getCurrentUserId() are set.
     */
    public void open(final String userId, final AVIMClientCallback callback) {
        AVIMClient next = AVIMClient.getInstance(userId);
        if (client != null && client != next) {
            close(null);
        }
        next.setMessageHandler(this::onMessage);
        next.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    client = avimClient;
                    currentUserId = userId;
                }
                callback.done(avimClient, e);
            }
        });
    }

    /**
     * Signs out of chat: the client is closed and the unread counts are forgotten at once;
     * callback (may be null) runs on the main thread.
     */
    public void close(final AVIMClientCallback callback) {
        AVIMClient closing = client;
        client = null;
        currentUserId = null;
        LCIMConversationItemCache.getInstance().clear();
        if (closing == null) {
            return;
        }
        closing.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (callback != null) {
                    callback.done(avimClient, e);
                }
            }
        });
    }

    /**
     * Null until open succeeds and after close.
     */
    public AVIMClient getClient() {
        return client;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private void onMessage(AVIMTypedMessage message, AVIMConversation conversation) {
        LCIMConversationItemCache.getInstance().increaseUnreadCount(conversation.getConversationId());
        LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        EventBus.getDefault().post(event);
    }
}
