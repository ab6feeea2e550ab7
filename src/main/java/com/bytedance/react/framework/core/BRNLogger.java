package com.bytedance.react.framework.core;

import android.util.Log;

/**
 * The RN framework's log: the logger the host set on BRNManager, else the Android log.
 */
public class BRNLogger {
    public static void d(String tag, String message) {
        // The logger is looked up on every call, so a logger set later takes effect. With none
        // set, the message goes to the Android log under the same tag.
        BRNManager.LoggerHelper logger = BRNManager.newInstance().getLogger();
        if (logger != null) {
            logger.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        BRNManager.LoggerHelper logger = BRNManager.newInstance().getLogger();
        if (logger != null) {
            logger.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
