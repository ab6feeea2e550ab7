/*
 * Identifies the process this code runs in. getProcessName tries four lookups in turn and caches
 * the first non-empty name in sCurProcessName. isInMainProcess compares that name with the
 * override set by changeMainRunningProcessName, or with the package name when no override is set.
 * isInThanosHunterProcess compares it with the package name plus ":hunter".
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

public class ProcessUtils {

    private final static String TAG = "ProcessUtils";

    private static String runningProcessName = null;

    public static boolean isInMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // Example: with package "app" and no override, only the process named "app" counts as main
        // and "app:push" does not; after changeMainRunningProcessName("app:main"), only "app:main"
        // counts.
        return !TextUtils.isEmpty(runningProcessName) ? runningProcessName.equals(getProcessName(context))
                : (context.getPackageName()).equals(getProcessName(context));
    }

    /**
     * 指定主进程名，用于主进程名与包名不同的情况
     */
    public static void changeMainRunningProcessName(String name) {
        Timber.tag(TAG).d("indicate new main process name: " + name);
        // Later isInMainProcess calls read this value; passing null or an empty string brings back
        // the package-name comparison.
        runningProcessName = name;
    }

    private static String sCurProcessName;

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Only a non-empty name is cached, so if every lookup fails, the next call repeats all
        // four.
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        // 1.通过android.app.Application.getProcessName()获取
        sCurProcessName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        // 2.通过反射获取当前进程名：android.app.ActivityThread.currentProcessName()
        sCurProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        // 3.读取/proc/<pid>/cmdline获取进程名
        sCurProcessName = getCurProcessNameFromProc();
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }

        // 4.通过ActivityManager获取进程名
        sCurProcessName = getCurrentProcessNameByActivityManager(context);
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }


        // Reached only when all four lookups failed, and returns the null or empty result of the
        // last one.
        return sCurProcessName;
    }

    /**
     * 通过{@link android.app.Application#getProcessName()}获取
     */
    private static String getCurrentProcessNameByApplication() {
        // Application.getProcessName() exists only from API 28 (P); older devices get null and
        // fall through to the next lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 通过反射调用android.app.ActivityThread#currentProcessName()获取
     */
    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            // Looks up the static ActivityThread.currentProcessName() without initializing the
            // class. Invoking it with a null receiver works because the method is static. Any
            // Throwable, such as a missing class or method, yields null.
            declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getCurProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char, so the bytes are copied without
            // decoding errors.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int read;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so reading stops at the first NUL (read
            // returns 0) or at end of file (-1) and keeps only the first argument; for example,
            // "app:push\0" gives "app:push".
            while ((read = reader.read()) > 0) {
                processName.append((char) read);
            }
            return processName.toString();
        } catch (Throwable throwable) {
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

    /**
     * 通过ActivityManager 获取进程名，需要IPC通信
     */
    private static String getCurrentProcessNameByActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Scans the running-process list for the entry whose pid matches this process. The
            // result is null when the manager, the list or a matching entry is missing.
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == myPid) {
                        return processInfo.processName;
                    }
                }
            }
        }

        return null;
    }


    /**
     * 结束当前进程
     */
    public static void killCurrentProcess() {
        // Kills this process by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isInThanosHunterProcess(Context context) {
        if (context == null) {
            return false;
        }
        // Example: with package "app", only the process named "app:hunter" matches.
        return getProcessName(context).equals(context.getPackageName() + ":hunter");
    }

}
