// Stand-in for LeanCloud IM's com.avos.avoscloud.im.v2.callback.AVIMClientCallback (LeanCloud is
// not served here).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Answer to opening or closing a client, on the main thread; e is null on success.
 */
public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
