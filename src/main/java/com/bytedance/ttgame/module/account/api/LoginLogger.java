package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.main.internal.log.GLogPathData;

import timber.log.Timber;

/**
 * Log of the account and login flows, by tag.
 */
public class LoginLogger {

    /**
     * Only static helpers; never instantiated.
     */
    private LoginLogger() {
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    /**
     * args fill the placeholders of format, as String.format would.
     */
    public static void d(String tag, String format, Object... args) {
        Timber.tag(tag).d(format, args);
    }

    public static void w(String tag, String msg) {
        Timber.tag(tag).w(msg);
    }

    public static void w(String tag, Throwable t) {
        Timber.tag(tag).w(t);
    }

    public static void w(String tag, String format, Object... args) {
        Timber.tag(tag).w(format, args);
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }

    public static void e(String tag, Throwable t) {
        Timber.tag(tag).e(t);
    }

    /** An error with the place it happened (module, class, method, logic). */
    public static void e(String tag, String msg, GLogPathData path) {
        // The path is appended after the message through its toString.
        Timber.tag(tag).e("%s %s", msg, path);
    }

    public static void e(String tag, Throwable t, GLogPathData path) {
        // The throwable is logged with the path text as its message.
        Timber.tag(tag).e(t, "%s", path);
    }
}
