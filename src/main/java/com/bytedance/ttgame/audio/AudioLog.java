package com.bytedance.ttgame.audio;

import android.util.Log;

/**
 * Log of the audio hook, under the tag "ULienAudio" unless one is given.
 */
public final class AudioLog {
    private static final String TAG = "ULienAudio";

    private AudioLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The only method that takes a tag; the others always log under ULienAudio.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
