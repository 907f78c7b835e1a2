// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.messages.AVIMTextMessage (LeanCloud is not
// served here).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * A text with optional attributes (the app's GIF URL and its control actions travel there).
 */
public class AVIMTextMessage extends AVIMTypedMessage {
    private Map<String, Object> attrs;

    public AVIMTextMessage() {
        super(AVIMReservedMessageType.TextMessageType.getType());
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
