package com.bytedance.crash;

import android.content.Context;

import java.io.File;

/**
 * Process-wide state of the crash monitor: the application context, when the process started and
 * whether this is a sub-process.
 */
public final class Global {

    private static volatile Context sContext;
    /**
     * Taken when the class first loads, which stands as the process start.
     */
    private static final long sProcessStartTime = System.currentTimeMillis();
    private static volatile boolean sSubProcess;

    private Global() {
    }

    static void setContext(Context context) {
        // Keeps the application context when there is one, so no shorter-lived context is held.
        // Otherwise it falls back to the given one.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Set before Npth.init: a sub-process leaves the reports stored by earlier runs to the main
     * process.
     */
    public static void setSubProcess(boolean subProcess) {
        sSubProcess = subProcess;
    }

    public static boolean isSubProcess() {
        return sSubProcess;
    }

    /**
     * False: ANR monitoring follows AnrManager's own switches.
     */
    public static boolean isAnrForced() {
        return false;
    }

    /**
     * When this process loaded the crash monitor, in milliseconds.
     */
    public static long getProcessStartTime() {
        return sProcessStartTime;
    }

    /**
     * The current time in milliseconds, as the monitor's records write it.
     */
    public static long getTimestamp() {
        // Read fresh on each call, unlike the start time fixed at class load.
        return System.currentTimeMillis();
    }

    /**
     * The monitor's folder in the app's files (files/npth).
     */
    public static File getRootDirectory() {
        // setContext must have run first, since sContext is null until then.
        return new File(sContext.getFilesDir(), "npth");
    }
}
