package com.bytedance.crash;

import android.util.Log;

import java.util.Map;

/**
 * Reports "should not happen" cases (ENSURE crashes) without stopping the app: the throwable,
 * its message and extras go to the crash log, like Npth does for Java crashes.
 */
public final class Ensure {

    private static final String TAG = "Npth";

    /**
     * volatile makes the double-checked locking hold, so no thread sees a partly built instance.
     */
    private static volatile Ensure sInstance;

    private Ensure() {
    }

    public static Ensure getInstance() {
        if (sInstance == null) {
            synchronized (Ensure.class) {
                if (sInstance == null) {
                    sInstance = new Ensure();
                }
            }
        }
        return sInstance;
    }

    public static void ensureNotReachHere(Throwable t, String message) {
        ensureNotReachHere(t, message, null);
    }

    public static void ensureNotReachHere(Throwable t, String message, Map<String, String> extras) {
        // Only logs. Nothing is thrown and the app keeps running. A null throwable logs just the
        // message.
        Log.e(TAG, CrashType.ENSURE.getName() + ": " + message + extrasText(extras), t);
    }

    /**
     * A native stack arrives as text, so it is logged as given, with the process and thread.
     */
    public static void ensureNativeStack(String processName, String message, String threadName,
                                         String stack, Map<String, String> extras) {
        // The stack follows on its own line after the message and extras.
        Log.e(TAG, CrashType.ENSURE.getName() + " native in " + processName + "/" + threadName + ": "
                + message + extrasText(extras) + "\n" + stack);
    }

    public void ensureNotReachHereForce(String tag, Throwable t) {
        // Logs the tag in brackets and the throwable, with no message.
        Log.e(TAG, CrashType.ENSURE.getName() + " [" + tag + "]", t);
    }

    private static String extrasText(Map<String, String> extras) {
        // Null or empty extras add nothing. Otherwise the map's text follows a space, as in "
        // {k=v}".
        return extras == null || extras.isEmpty() ? "" : " " + extras;
    }
}
