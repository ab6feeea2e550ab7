package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.crash.Global;

/**
 * The name of this process.
 */
public final class ProcessUtils {

    private static volatile String sProcessName;

    private ProcessUtils() {
    }

    public static String getProcessName() {
        // A found name is kept. A null result, such as when no context is set yet, is not kept, so
        // the next call looks again.
        if (sProcessName == null) {
            sProcessName = findProcessName(Global.getContext());
        }
        return sProcessName;
    }

    /**
     * The main process is the one named as the package.
     */
    public static boolean isMainProcess() {
        Context context = Global.getContext();
        return context != null && context.getPackageName().equals(getProcessName());
    }

    private static String findProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the running list has no entry for this pid, the app's declared process name is used.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
