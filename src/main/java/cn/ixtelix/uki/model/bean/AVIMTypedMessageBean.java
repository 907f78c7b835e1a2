/*
 * Wraps an IM typed message so a multi-type list adapter can choose a row layout. It classifies
 * each message by reserved message type and by whether the current chat user sent it. Text
 * messages carrying a GIF URL attribute get their own row types.
 */
package cn.ixtelix.uki.model.bean;

import cn.leancloud.chatkit.LCChatKit;
import cn.ixtelix.uki.util.ArrayUtils;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

public class AVIMTypedMessageBean implements MultiItemEntity {
    /**
     * Sent-row codes; each received code below is a separate value, so send and receive rows never
     * share a layout.
     */
    public static final int ITEM_MESSAGE_SEND_TXT       = 0x10;
    public static final int ITEM_MESSAGE_SEND_VOICE     = 0x20;
    public static final int ITEM_MESSAGE_SEND_IMG       = 0x30;
    public static final int ITEM_MESSAGE_SEND_LOCATION  = 0x40;
    public static final int ITEM_MESSAGE_SEND_GIF       = 0x50;

    public static final int ITEM_MESSAGE_RECEIVE_TXT      = 0x60;
    public static final int ITEM_MESSAGE_RECEIVE_VOICE    = 0x70;
    public static final int ITEM_MESSAGE_RECEIVE_IMG      = 0x80;
    public static final int ITEM_MESSAGE_RECEIVE_LOCATION = 0x90;
    public static final int ITEM_MESSAGE_RECEIVE_GIF      = 0x100;

    /**
     * Returned for any message type not handled in `getItemType`.
     */
    public static final int ITEM_UNKNOWN = 0x110;

    public AVIMTypedMessage avimTypedMessage;

    public AVIMTypedMessageBean(AVIMTypedMessage message) {
        this.avimTypedMessage = message;

    }

    public AVIMTypedMessage getAvimTypedMessage() {
        return avimTypedMessage;
    }

    @Override
    public int getItemType() {
        int dataType = ITEM_UNKNOWN;

        boolean fromMe = fromMe(avimTypedMessage);
        if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()) {
            // The cast relies on every message of the text reserved type being an AVIMTextMessage.
            AVIMTextMessage message = (AVIMTextMessage) avimTypedMessage;
            Map<String, Object> attrs = message.getAttrs();
            // Null or empty attrs, or attrs without the GIF key, make the message a plain text
            // row.
            if (!ArrayUtils.isMapNotEmpty(attrs) || !attrs.containsKey("UKI_UM_GIFURL")) {
                dataType = fromMe ? ITEM_MESSAGE_SEND_TXT : ITEM_MESSAGE_RECEIVE_TXT;
            } else {
                dataType = fromMe ? ITEM_MESSAGE_SEND_GIF : ITEM_MESSAGE_RECEIVE_GIF;
            }
        } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()) {
            dataType = fromMe ? ITEM_MESSAGE_SEND_VOICE : ITEM_MESSAGE_RECEIVE_VOICE;
        } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()) {
            dataType = fromMe ? ITEM_MESSAGE_SEND_IMG : ITEM_MESSAGE_RECEIVE_IMG;
        } else if (avimTypedMessage.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType()) {
            dataType = fromMe ? ITEM_MESSAGE_SEND_LOCATION : ITEM_MESSAGE_RECEIVE_LOCATION;
        } else {
            dataType = ITEM_UNKNOWN;
        }

        return dataType;
    }

    /**
     * A null sender counts as received. A non-null sender compared against a null current-user id
     * also counts as received, since `equals(null)` is false.
     */
    protected boolean fromMe(AVIMTypedMessage msg) {
        String selfId = LCChatKit.getInstance().getCurrentUserId();

        return msg.getFrom() != null && msg.getFrom().equals(selfId);
    }
}
