// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMReservedMessageType (LeanCloud is not
// served here).
package com.avos.avoscloud.im.v2;

/**
 * The built-in kinds of typed message, with the numbers AVIMTypedMessage.getMessageType returns.
 */
public enum AVIMReservedMessageType {
    TextMessageType(-1),
    ImageMessageType(-2),
    AudioMessageType(-3),
    LocationMessageType(-5);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
