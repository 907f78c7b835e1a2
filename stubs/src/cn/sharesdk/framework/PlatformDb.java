// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served here).
package cn.sharesdk.framework;

/**
 * The account a platform signed in with; the user id is null until authorize completes.
 */
public class PlatformDb {
    private String mUserId;

    public String getUserId() {
        return mUserId;
    }

    void setUserId(String userId) {
        mUserId = userId;
    }
}
