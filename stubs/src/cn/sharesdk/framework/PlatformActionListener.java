// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (ShareSDK is not served here).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Result of Platform.share or Platform.authorize; action is Platform.ACTION_SHARE or
 * Platform.ACTION_AUTHORIZING. Called on the main thread.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
