// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMMessage (LeanCloud is not served here).
package com.avos.avoscloud.im.v2;

/**
 * A chat message. ChatHub fills in the conversation, the sender, the time and the status when the
 * message is sent.
 */
public class AVIMMessage {
    public enum AVIMMessageStatus {
        AVIMMessageStatusNone,
        AVIMMessageStatusSending,
        AVIMMessageStatusSent,
        AVIMMessageStatusReceipt,
        AVIMMessageStatusFailed
    }

    String conversationId;
    String from;
    long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getConversationId() {
        return conversationId;
    }

    /**
     * The client id (user id) of the sender.
     */
    public String getFrom() {
        return from;
    }

    /**
     * Send time in milliseconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }
}
