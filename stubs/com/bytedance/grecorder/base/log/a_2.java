/*
 * Stand-in for the Unity recorder library's log (com.bytedance.grecorder.base.log), outside code.
 */
package com.bytedance.grecorder.base.log;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "GRecorder";

    private a_2() {
    }

    public static boolean enable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
