package com.bytedance.ttgame.framework.gbridge.utils;

import android.util.Log;

/**
 * Log of the bridge itself, under one tag.
 */
public class LogUtil {

    /**
     * Every bridge log line goes out under this one tag.
     */
    private static final String TAG = "GBridge";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
