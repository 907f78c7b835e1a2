// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMTypedMessage (LeanCloud is not served
// here).
package com.avos.avoscloud.im.v2;

/**
 * A message of one of the AVIMReservedMessageType kinds, with an optional text.
 */
public class AVIMTypedMessage extends AVIMMessage {
    private final int messageType;
    private String text;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
