/*
 * Routes Java and native error reports to the Ensure crash reporter only after ensureInitialized
 * has found it available; until then, every report is dropped without notice. The shared
 * ensureEnabled flag is set by that probe and, once true, is never cleared.
 */
package com.ss.vcbkit;

import com.bytedance.crash.Ensure;

import java.util.Map;

public class UnExpected {
    private static boolean ensureEnabled;
    /**
     * A failed probe leaves the flag false, so a later call tries again.
     */
    static void ensureInitialized() {
        if (ensureEnabled) {
            return;
        }
        try {
            Ensure.getInstance();
            ensureEnabled = true;
        } catch (Throwable e) {
            ensureEnabled = false;
        }
    }

    public static void reportError(Throwable t, String message) {
        if (ensureEnabled) {
            Ensure.ensureNotReachHere(t, message);
        }
    }

    public static void reportErrorWithExtras(Throwable t, String message, Map<String, String> extras) {
        if (ensureEnabled) {
            Ensure.ensureNotReachHere(t, message, extras);
        }
    }

    @SuppressWarnings("unused")
    // Cpp反馈端堆栈
    private static void notReachHereNative(String procName, String throwable, Map<String, String> extras) {
        if (ensureEnabled) {
            Ensure.ensureNativeStack(procName, "", Thread.currentThread().getName(), throwable, extras);
        }
    }
}
