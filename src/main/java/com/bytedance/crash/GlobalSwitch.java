package com.bytedance.crash;

/**
 * Switches of the ANR monitor, set by the app before Npth.init.
 */
public final class GlobalSwitch {

    /**
     * Volatile: the app sets these on its own thread, and Npth.init and the ANR code may read them
     * on others.
     */
    private static volatile boolean sAnrCheckEnabled;
    private static volatile boolean sNewAnrMonitor;

    private GlobalSwitch() {
    }

    public static void setAnrCheckEnabled(boolean enabled) {
        sAnrCheckEnabled = enabled;
    }

    public static boolean isAnrCheckEnabled() {
        return sAnrCheckEnabled;
    }

    /**
     * Off: the main looper's messages are not recorded for ANR reports.
     */
    public static boolean isLooperMonitorEnabled() {
        return false;
    }

    /**
     * Off: ANR signals closer than 5 s are dropped.
     */
    public static boolean isAnrThrottleDisabled() {
        return false;
    }

    /**
     * Off: an ANR waits for the system's trace file before it is reported.
     */
    public static boolean isSilentAnrEnabled() {
        return false;
    }

    /**
     * Npth.init reads this once; switching it after init neither starts nor stops the monitor.
     */
    public static void setNewAnrMonitor(boolean open) {
        sNewAnrMonitor = open;
    }

    /**
     * On: Npth.init starts the ANR monitor.
     */
    public static boolean isNewAnrMonitor() {
        return sNewAnrMonitor;
    }
}
