/*
 * Stand-in for the crash monitor's process-end reporter (com.bytedance.crash.terminate), outside
 * code: how a process of an earlier run ended (crash type, process, pid, time) goes to the log.
 */
package com.bytedance.crash.terminate;

import android.util.Log;

import com.bytedance.crash.CrashType;

public final class TerminateReporter {

    private TerminateReporter() {
    }

    public static void report(CrashType type, String processName, int pid, long time) {
        Log.i("npth", "process " + processName + " (" + pid + ") ended by " + type.getName() + " at " + time);
    }
}
