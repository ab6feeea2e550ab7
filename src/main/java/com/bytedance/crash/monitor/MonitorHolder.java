package com.bytedance.crash.monitor;

/**
 * Holds the app's monitor of this process once Npth.init made it.
 */
public final class MonitorHolder {

    private static volatile CrashMonitor sMonitor;

    private MonitorHolder() {
    }

    public static void setMonitor(CrashMonitor monitor) {
        sMonitor = monitor;
    }

    public static CrashMonitor getMonitor() {
        return sMonitor;
    }

    public static CrashMonitor get() {
        return sMonitor;
    }
}
