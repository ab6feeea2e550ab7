package com.bytedance.frameworks.gpm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

/**
 * Memory of the device and of this process.
 */
public final class RAMUtil {
    private RAMUtil() {
    }

    /** Total RAM in MB, from /proc/meminfo; 0 when unknown. */
    public static int getRAMSize() {
        String total = FileReadUtil.valueOf(FileReadUtil.readLines("/proc/meminfo"), "MemTotal");
        if (total == null) {
            return 0;
        }
        try {
            // MemTotal reads like "3809284 kB". Keeping only the digits and dividing by 1024 gives
            // 3720 MB.
            return (int) (Long.parseLong(total.replaceAll("[^0-9]", "")) / 1024);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** This process's total PSS and the device's available memory, in KB, as "pss,avail". */
    public static String getMemoryUsage(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        // Fills info for this process only.
        Debug.getMemoryInfo(info);
        long avail = 0;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // availMem is in bytes, so this gives KB like the PSS. With no context or no
                // ActivityManager it stays 0.
                avail = memoryInfo.availMem / 1024;
            }
        }
        return info.getTotalPss() + "," + avail;
    }

    /**
     * gc runs again after finalization so that objects released by finalizers are collected too.
     */
    public static void gcAndFinalize() {
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        runtime.runFinalization();
        runtime.gc();
    }
}
