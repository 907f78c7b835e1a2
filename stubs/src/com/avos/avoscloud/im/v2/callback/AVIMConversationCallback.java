// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.callback.AVIMConversationCallback
// (LeanCloud is not served here).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Answer to sending a message, on the main thread; e is null when the message was sent.
 */
public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
