package com.bytedance.crash.util;

import android.util.Log;

import com.bytedance.crash.NpthBus;

/**
 * The crash library's log, under the tag "npth".
 */
public final class LogUtils {

    private static final String TAG = "npth";

    private LogUtils() {
    }

    /**
     * Info lines are written in debug mode only.
     */
    public static void i(String message) {
        // Only info is gated.
        if (NpthBus.getConfigManager().isDebugMode()) {
            Log.i(TAG, message);
        }
    }

    /**
     * Warnings and errors are written whatever the debug mode.
     */
    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
