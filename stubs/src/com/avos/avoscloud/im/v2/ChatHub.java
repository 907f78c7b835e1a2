// Part of the LeanCloud IM stand-in (LeanCloud is not served here): the in-process chat service
// behind AVIMClient and AVIMConversation. One per process; the API-server stand-in creates the
// matched pairs' conversations here and speaks through it, and tests read and speak through it.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps conversations (id, member ids, messages in time order) and the clients. A message sent in
 * a conversation is stored and handed, on the main thread, to every other member's open client.
 * Safe to call from any thread.
 */
public final class ChatHub {
    private static final ChatHub INSTANCE = new ChatHub();

    private static class Room {
        final AVIMConversation conversation;
        final List<String> memberIds;
        final List<AVIMMessage> messages = new ArrayList<>();

        Room(AVIMConversation conversation, List<String> memberIds) {
            this.conversation = conversation;
            this.memberIds = memberIds;
        }
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, AVIMClient> clients = new HashMap<>();
    private final Map<String, AVIMClient> openClients = new HashMap<>();
    private Function<File, String> fileStore;
    private boolean offline;

    private ChatHub() {
    }

    public static ChatHub get() {
        return INSTANCE;
    }

    /**
     * Returns the existing conversation when the id is known (its members stay as they were).
     */
    public synchronized AVIMConversation createConversation(String conversationId, List<String> memberIds) {
        Room room = rooms.get(conversationId);
        if (room == null) {
            room = new Room(new AVIMConversation(null, conversationId), new ArrayList<>(memberIds));
            rooms.put(conversationId, room);
        }
        return room.conversation;
    }

    public synchronized AVIMConversation getConversation(String conversationId) {
        Room room = rooms.get(conversationId);
        return room == null ? null : room.conversation;
    }

    /**
     * Sends as fromUserId, who needs no open client. Throws IllegalArgumentException for an
     * unknown conversation.
     */
    public void send(String conversationId, String fromUserId, AVIMMessage message) {
        stamp(message, conversationId, fromUserId);
        store(conversationId, message);
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
        deliver(conversationId, message);
    }

    /**
     * Sends a transient message as fromUserId: it reaches the open clients only and is not kept
     * in the history, as the service's control messages.
     */
    public void sendTransient(String conversationId, String fromUserId, AVIMMessage message) {
        stamp(message, conversationId, fromUserId);
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
        deliver(conversationId, message);
    }

    /**
     * The stored messages, oldest first.
     */
    public synchronized List<AVIMMessage> messages(String conversationId) {
        Room room = rooms.get(conversationId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.messages);
    }

    public synchronized void clear(String conversationId) {
        Room room = rooms.get(conversationId);
        if (room != null) {
            room.messages.clear();
        }
    }

    /**
     * Turns a sent file into the URL it is loaded back from; unset, that is the file's own
     * "file://" URI.
     */
    public synchronized void setFileStore(Function<File, String> store) {
        fileStore = store;
    }

    /**
     * While offline, every client that opens is refused, as with no network.
     */
    public synchronized void setOffline(boolean offline) {
        this.offline = offline;
    }

    synchronized boolean isOffline() {
        return offline;
    }

    public synchronized void reset() {
        rooms.clear();
        clients.clear();
        openClients.clear();
        fileStore = null;
        offline = false;
    }

    synchronized AVIMClient client(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    synchronized void open(AVIMClient client) {
        openClients.put(client.clientId, client);
    }

    synchronized void close(AVIMClient client) {
        openClients.remove(client.clientId, client);
    }

    synchronized boolean isOpen(AVIMClient client) {
        return client != null && openClients.get(client.clientId) == client;
    }

    /**
     * A send from an app's client: stored at once, status and callback follow on the main thread.
     */
    void sendFrom(AVIMClient client, String conversationId, final AVIMMessage message,
                  final AVIMConversationCallback callback) {
        stamp(message, conversationId, client == null ? null : client.clientId);
        AVIMException error = null;
        try {
            if (!isOpen(client)) {
                throw new AVIMException("client is not open");
            }
            store(conversationId, message);
        } catch (Exception e) {
            error = e instanceof AVIMException ? (AVIMException) e : new AVIMException(e);
        }
        final AVIMException result = error;
        onMain(() -> {
            message.status = result == null ? AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent
                    : AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
            callback.done(result);
        });
        if (result == null) {
            deliver(conversationId, message);
        }
    }

    void query(String conversationId, int limit, final AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> typed = new ArrayList<>();
        for (AVIMMessage message : messages(conversationId)) {
            if (message instanceof AVIMTypedMessage) {
                typed.add(message);
            }
        }
        final List<AVIMMessage> result = new ArrayList<>(typed.subList(Math.max(0, typed.size() - limit), typed.size()));
        onMain(() -> callback.done(result, null));
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void stamp(AVIMMessage message, String conversationId, String fromUserId) {
        message.conversationId = conversationId;
        message.from = fromUserId;
        message.timestamp = System.currentTimeMillis();
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
    }

    /**
     * Uploads a file message's file (outside the lock: the store may do I/O and take its own
     * locks), then files the message in time order.
     */
    private void store(String conversationId, AVIMMessage message) {
        Function<File, String> store;
        synchronized (this) {
            if (!rooms.containsKey(conversationId)) {
                throw new IllegalArgumentException("unknown conversation " + conversationId);
            }
            store = fileStore != null ? fileStore : file -> "file://" + file.getAbsolutePath();
        }
        if (message instanceof AVIMFileMessage) {
            ((AVIMFileMessage) message).upload(store);
        }
        synchronized (this) {
            Room room = rooms.get(conversationId);
            if (room == null) {
                throw new IllegalArgumentException("unknown conversation " + conversationId);
            }
            int index = room.messages.size();
            while (index > 0 && room.messages.get(index - 1).timestamp > message.timestamp) {
                index--;
            }
            room.messages.add(index, message);
        }
    }

    /**
     * Hands a typed message to the other members' open clients on the main thread; posts nothing
     * when none of them is open.
     */
    private void deliver(String conversationId, final AVIMMessage message) {
        if (!(message instanceof AVIMTypedMessage)) {
            return;
        }
        final List<AVIMClient> receivers = new ArrayList<>();
        synchronized (this) {
            Room room = rooms.get(conversationId);
            if (room != null) {
                for (String memberId : room.memberIds) {
                    AVIMClient client = openClients.get(memberId);
                    if (client != null && !memberId.equals(message.from)) {
                        receivers.add(client);
                    }
                }
            }
        }
        if (!receivers.isEmpty()) {
            onMain(() -> {
                for (AVIMClient client : receivers) {
                    client.receive((AVIMTypedMessage) message);
                }
            });
        }
    }
}
