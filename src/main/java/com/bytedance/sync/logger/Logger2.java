/*
 * Static logging facade for sync code that forwards every call to one shared SyncLogger. That
 * logger starts as the ALog adapter and can be swapped through setLogger.
 */
package com.bytedance.sync.logger;

import com.bytedance.sync.interfaze.SyncLogger;

public class Logger2 {

    public final static String TAG = "SyncSDKLog";

    private static SyncLogger logger = new AgileLoggerAdapter();

    public static void v(String msg) {
        if (logger != null) {
            logger.v(msg);
        }
    }

    public static void e(String msg) {
        if (logger != null) {
            logger.e(msg);
        }
    }

    public static void d(String msg) {
        if (logger != null) {
            logger.d(msg);
        }
    }

    public static void i(String msg) {
        if (logger != null) {
            logger.i(msg);
        }
    }

    /**
     * Null arguments are ignored, so once a logger is in place it can only be replaced and never
     * cleared.
     */
    public static void setLogger(SyncLogger logger) {
        if (logger != null) {
            Logger2.logger = logger;
        }
    }
}
