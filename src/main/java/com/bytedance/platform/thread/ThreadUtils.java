/*
 * Queues a Runnable on one of three shared handlers from ThreadHandlers: the main one (optionally
 * delayed), the default one, or the background one.
 */
package com.bytedance.platform.thread;

public class ThreadUtils {
    /**
     * delayTime is in milliseconds, as Handler.postDelayed expects.
     */
    public static void runOnUiThread(Runnable runnable, long delayTime) {
        ThreadHandlers.getDefaultMainHandler().postDelayed(runnable, delayTime);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadHandlers.getDefaultMainHandler().post(runnable);
    }

    public static void runOnThread(Runnable runnable) {
        ThreadHandlers.getDefaultHandler().post(runnable);
    }

    public static void runOnBackThread(Runnable runnable) {
        ThreadHandlers.getBackgroundHandler().post(runnable);
    }
}
