package com.bytedance.crash.monitor;

import java.util.Collections;
import java.util.List;

/**
 * Holds the app's monitor of this process once Npth.init made it.
 */
public final class MonitorHolder {

    /**
     * Volatile, so a monitor set on one thread is seen by the others without locking.
     */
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

    /**
     * The monitors of this process: the app's one, once made.
     */
    public static List<CrashMonitor2> getMonitors() {
        // Read once, so the null check and the list use the same monitor even if it is replaced in
        // between.
        CrashMonitor monitor = sMonitor;
        return monitor == null ? Collections.<CrashMonitor2>emptyList() : Collections.<CrashMonitor2>singletonList(monitor);
    }
}
