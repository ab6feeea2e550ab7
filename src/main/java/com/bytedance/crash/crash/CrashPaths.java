package com.bytedance.crash.crash;

import android.os.Process;

import com.bytedance.crash.Global;

/**
 * Where this process's reports go.
 */
public final class CrashPaths {

    private CrashPaths() {
    }

    /**
     * "START-PID": this process's folder, by its start time and pid.
     */
    public static String getSubDirName() {
        // The start time keeps apart runs that got the same pid.
        return Global.getProcessStartTime() + "-" + Process.myPid();
    }
}
