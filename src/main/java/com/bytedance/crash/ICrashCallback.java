package com.bytedance.crash;

/**
 * Told of each crash of the type it was registered for, with the crash stack as text.
 */
public interface ICrashCallback {

    /**
     * For Java crashes this runs on the crashing thread before the report is stored; a throw is
     * only logged.
     */
    void onCrash(CrashType type, String stack, Thread thread);
}
