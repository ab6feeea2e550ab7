package com.bytedance.crash.anr;

import com.bytedance.crash.diagnose.NptLogger;
import com.bytedance.crash.util.CrashUtils;

/**
 * Errors of the ANR monitor itself.
 */
final class ErrorReporter {

    private ErrorReporter() {
    }

    static void report(Throwable throwable) {
        NptLogger.error("NPTH_ANR_ERROR", throwable);
    }

    /**
     * True when an ANR can be recorded and reported: the monitor has started.
     */
    static boolean isActive() {
        // Same test as CrashUtils.isReady: Npth.init has given both the context and the app's
        // monitor.
        return CrashUtils.isReady();
    }
}
