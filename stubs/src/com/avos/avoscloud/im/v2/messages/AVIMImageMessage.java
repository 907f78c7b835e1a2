// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.messages.AVIMImageMessage (LeanCloud is not
// served here).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.IOException;

/**
 * A picture from a local file; throws when the file is missing.
 */
public class AVIMImageMessage extends AVIMFileMessage {
    public AVIMImageMessage(String localPath) throws IOException {
        super(AVIMReservedMessageType.ImageMessageType.getType(), localPath);
    }
}
