/*
 * Works out the name of the current Android process and whether it is the app's main process.
 * getProcessName first returns a cached name. If there is none, it searches the ActivityManager's
 * running processes for this pid, then falls back to reading /proc/<pid>/cmdline. Whichever result
 * it gets is stored in the static cache for later calls.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils2 {

    /**
     * Holds the last resolved name; a null or empty value makes the next call look the name up
     * again.
     */
    private static String cachedProcessName;

    public  static boolean isMainProcess(Context context) {
        String name = getProcessName(context);

        // Secondary Android processes are named package:suffix, so any colon means this is not the
        // main process.
        if (name != null && name.contains(":")) {
            return false;
        }

        // A null name, meaning both lookups failed, also ends in false.
        if (name != null && name.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static String getProcessName(Context context) {

        String pN = cachedProcessName;
        if (!TextUtils.isEmpty(pN)) {
            return pN;
        }

        try {
            int pId = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pId) {
                    cachedProcessName = info.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cachedProcessName = readProcessCmdline();
        return cachedProcessName;
    }

    private static String readProcessCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so reading stops at the first NUL byte (read
            // returns 0) or at end of stream (-1), leaving just the process name; ISO-8859-1 maps
            // each byte to one char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable t) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
