package com.bytedance.ttgame.framework.gbridge.plugin;

import android.util.Log;

/**
 * Log of the bridge modules, by tag.
 */
public class SdkLog {

    private SdkLog() {
    }

    /**
     * With args, msg is a String.format pattern.
     */
    public static void v(String tag, String msg, Object... args) {
        // Without args, msg is logged as it is, so a '%' in it is not read as a format sign.
        Log.v(tag, args.length > 0 ? String.format(msg, args) : String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // A null msg is logged as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
