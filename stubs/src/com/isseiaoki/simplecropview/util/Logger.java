// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.util.Logger (not served here): writes
// to Android's log.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SimpleCropView";

    public static void e(String msg) {
        // Android's log refuses a null message, and callers pass exception messages that may be null.
        Log.e(TAG, String.valueOf(msg));
    }
}
