// Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMLogUtils (ChatKit is not served
// here).
package cn.leancloud.chatkit.utils;

import android.util.Log;

public class LCIMLogUtils {
    private static final String TAG = "LCIM";

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
