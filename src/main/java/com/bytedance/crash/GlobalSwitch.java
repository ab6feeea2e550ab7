package com.bytedance.crash;

/**
 * Switches of the ANR monitor, set by the app before Npth.init.
 */
public final class GlobalSwitch {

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

    public static void setNewAnrMonitor(boolean open) {
        sNewAnrMonitor = open;
    }
}
