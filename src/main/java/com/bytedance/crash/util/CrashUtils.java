package com.bytedance.crash.util;

import com.bytedance.crash.Global;
import com.bytedance.crash.monitor.MonitorHolder;

public final class CrashUtils {

    private CrashUtils() {
    }

    /**
     * True once Npth.init has run: the context and the app's monitor exist.
     */
    public static boolean isReady() {
        // ErrorReporter.isActive uses this; until both exist, ANR recording treats the monitor as
        // stopped.
        return Global.getContext() != null && MonitorHolder.get() != null;
    }
}
