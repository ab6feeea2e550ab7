package com.bytedance.gamerecord.ulien.utils;

import android.content.Context;

/**
 * State of the encoder sub-process: the caller's callback name, its context and whether a client
 * is bound to the encode service.
 */
public final class SubProcessHelper {
    /**
     * Volatile, so a value set on one thread is seen by the others.
     */
    private static volatile String callbackName;
    private static volatile Context context;
    private static volatile boolean serviceBound;

    private SubProcessHelper() {
    }

    public static void setCallbackName(String name) {
        callbackName = name;
    }

    public static String getCallbackName() {
        return callbackName;
    }

    public static void setContext(Context ctx) {
        // Only the application context is kept, so a passed-in activity is not held; null clears
        // the value.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setServiceBound(boolean bound) {
        serviceBound = bound;
    }

    public static boolean isServiceBound() {
        return serviceBound;
    }
}
