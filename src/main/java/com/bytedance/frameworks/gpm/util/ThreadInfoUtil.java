package com.bytedance.frameworks.gpm.util;

import java.io.File;

/**
 * Threads of this process, from /proc/self/task.
 */
public final class ThreadInfoUtil {
    private ThreadInfoUtil() {
    }

    public static int getThreadCount() {
        String[] tids = new File("/proc/self/task").list();
        // Without /proc access this falls back to the count of live threads in the caller's thread
        // group.
        return tids != null ? tids.length : Thread.activeCount();
    }

    /** The thread ids, comma separated; "" when unknown. */
    public static String getTIDs() {
        String[] tids = new File("/proc/self/task").list();
        // The entries are directory names and come in no set order.
        return tids != null ? String.join(",", tids) : "";
    }
}
