/*
 * Finds the current process name and caches it in a static field; isMainProcess compares it with
 * the package name. The name comes first from ActivityManager's running processes matched by pid,
 * then from /proc/<pid>/cmdline if that gives nothing.
 */
package com.bytedance.platform.godzilla.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进程相关的工具类
 *
 */
public final class ProcessUtils2 {

    /**
     * Null or empty means not yet known, so a failed lookup is tried again on the next call.
     */
    private static String currentProcessName;

    private ProcessUtils2() {

    }

    /**
     * 获取当前进程的名字，优先根据pid匹配正在运行的进程信息，失败时读取 /proc/pid/cmdline
     */
    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null context or a null list throws NullPointerException here, and the catch turns
            // it into the cmdline fallback.
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo app : runningApps) {
                if (app.pid == pid) {
                    currentProcessName = app.processName;
                    return app.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when no entry matches the pid or the lookup failed; a null or empty result is
        // stored but retried next time.
        currentProcessName = readProcessNameFromCmdline();
        return currentProcessName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        // A colon marks a secondary process such as "com.example.app:push", so the result is
        // false.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        // Otherwise the name must equal the package name exactly; null gives false.
        return processName != null && processName.equals(context.getPackageName());
    }

    private static String readProcessNameFromCmdline() {
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));

            int ch;
            StringBuilder processName = new StringBuilder();
            // Reading stops at the first NUL byte or at end of file (-1). Example: bytes
            // "com.app\0..." give "com.app"; an empty file gives "".
            while ((ch = reader.read()) > 0) {
                processName.append((char) ch);
            }
            return processName.toString();
        } catch (Throwable throwable) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception exception) {
                    // ignore
                }
            }
        }
        return null;
    }
}
