package com.bytedance.crash.config;

/**
 * Limits of the crash monitor.
 */
public final class CrashConfig {
    /**
     * An ANR of an earlier run is uploaded at once when it came at most this long (ms) after its
     * process started; a later one waits for the caller's delay.
     */
    private static final long ANR_UPLOAD_THRESHOLD_MS = 5000;

    private CrashConfig() {
    }

    /**
     * With 5000 ms, an ANR 4 s after its process started uploads at once; one at 6 s waits.
     */
    public static long getAnrUploadThreshold() {
        return ANR_UPLOAD_THRESHOLD_MS;
    }
}
