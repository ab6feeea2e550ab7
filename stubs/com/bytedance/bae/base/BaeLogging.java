package com.bytedance.bae.base;

import android.util.Log;

/**
 * Stand-in for the audio engine's logging (com.bytedance.bae.base): lines go to the Android log
 * under the caller's tag.
 */
public final class BaeLogging {
    private BaeLogging() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
