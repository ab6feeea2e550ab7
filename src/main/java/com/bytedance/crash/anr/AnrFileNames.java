package com.bytedance.crash.anr;

/**
 * Names of the files in one ANR's folder.
 */
public final class AnrFileNames {

    private AnrFileNames() {
    }

    /** The ANR's trace text (the system's, or the silent ANR's note). */
    public static String getAnrFileName() {
        // AnrInfo2 finds an earlier run's files by these fixed names, so changing one leaves
        // stored ANRs unread.
        return "anr_info.txt";
    }

    /** The summary AnrInfo writes: process, times, thread state and the threads' stacks. */
    public static String getSummaryFileName() {
        return "summary.json";
    }
}
