// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback
// (LeanCloud is not served here).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

/**
 * Answer to a message query, on the main thread: the messages in time order, oldest first.
 */
public abstract class AVIMMessagesQueryCallback {
    public abstract void done(List<AVIMMessage> messages, AVIMException e);
}
