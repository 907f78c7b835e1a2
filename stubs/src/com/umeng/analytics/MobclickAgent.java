// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (Umeng is not served here). Analytics
// have nowhere to go from here, so every call is a no-op.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onProfileSignIn(String uid) {
    }
}
