/*
 * Routes SDK log messages to ShareConfig's onALogEvent, each method passing the matching
 * android.util.Log priority constant with the tag and message.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.util.Log;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class ShareLog {
    public static void d(String tag, String msg) {
        ShareConfig.getInstance().onALogEvent(Log.DEBUG, tag, msg);
    }

    public static void v(String tag, String msg) {
        ShareConfig.getInstance().onALogEvent(Log.VERBOSE, tag, msg);
    }

    public static void e(String tag, String msg) {
        ShareConfig.getInstance().onALogEvent(Log.ERROR, tag, msg);
    }

    /**
     * Uses the fixed tag ShareSdk for error messages given without a tag.
     */
    public static void e(String msg) {
        e("ShareSdk", msg);
    }

    public static void i(String tag, String msg) {
        ShareConfig.getInstance().onALogEvent(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        ShareConfig.getInstance().onALogEvent(Log.WARN, tag, msg);
    }

}
