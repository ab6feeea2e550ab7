// Stand-in for the video editor library's log and size helper object, reached as
// AudioLogger.helper: tagged logging and the same alignment as SizeUtil.
package com.bytedance.game.geditor.util;

import android.util.Log;

public final class AudioLogger {
    private static final String TAG = "GEditor";

    public static final AudioLogger helper = new AudioLogger();

    private AudioLogger() {
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    public int align(int value, int alignment) {
        return SizeUtil.Companion.align(value, alignment);
    }
}
