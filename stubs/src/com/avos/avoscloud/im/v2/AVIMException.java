// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.AVIMException (LeanCloud is not served
// here): the error the chat hub hands to callbacks.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }

    public AVIMException(Throwable cause) {
        super(cause);
    }
}
