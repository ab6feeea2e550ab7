/*
 * Stand-in for the network library's logger (com.ttnet.org.chromium.base.Logger), outside code:
 * writes to the Android log.
 */
package com.ttnet.org.chromium.base;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
