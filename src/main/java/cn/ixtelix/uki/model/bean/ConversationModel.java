/*
 * Models a conversation event built from an IM message, either a normal message or a command
 * carrying an action string. It keeps the message, its conversation id, its sender, and a
 * timestamp converted to seconds. It sorts by that timestamp, newest first.
 */
package cn.ixtelix.uki.model.bean;

import android.support.annotation.NonNull;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class ConversationModel implements Comparable<ConversationModel> {
    private AVIMMessage message;
    private String conversationId;
    private String action;
    private long timestamp;
    private String from;
    /**
     * Stays TYPE_MESSAGE for the id-only constructor, which also leaves message, from and
     * timestamp unset.
     */
    private int type = TYPE_MESSAGE;

    public static final int TYPE_MESSAGE = 0;

    public static final int TYPE_CMD = 1;

    public ConversationModel(String conversationId){
        this.conversationId = conversationId;
    }


    /**
     * The message must be non-null: its conversation id and sender are read before anything else.
     */
    public ConversationModel(AVIMMessage message){
        this.conversationId = message.getConversationId();
        this.from=message.getFrom();
        this.type = TYPE_MESSAGE;
        if (message != null) {
            setLastMessage(message);
        }
    }

    /**
     * Marks the model as a command and keeps the action string alongside the message.
     */
    public ConversationModel(AVIMMessage message, String action){
        this.conversationId = message.getConversationId();
        this.from=message.getFrom();
        this.action = action;
        this.type = TYPE_CMD;
        if (message != null) {
            setLastMessage(message);
        }
    }

    public void setLastMessage(AVIMMessage message){
        this.message=message;
        // Stores seconds: a message at 1500123 ms gives 1500, so sub-second order between messages
        // is lost.
        this.timestamp = message.getTimestamp()/1000;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }

    public AVIMMessage getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(@NonNull ConversationModel another) {
        // Newest first: with another at 1600 and this at 1500 the result is 100, placing this
        // after another.
        return (int) (another.getTimestamp() - this.getTimestamp());
    }
}
