// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (ShareSDK is not served here). Signing in
// answers with the QQ user id set through setUserId, the account a test or a run signs in as.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    private static volatile String sUserId;

    public QQ(Context context) {
        super(context);
    }

    /**
     * The QQ user id the next authorize signs in as; null makes authorize fail.
     */
    public static void setUserId(String userId) {
        sUserId = userId;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String signInUserId() {
        return sUserId;
    }
}
