package com.bytedance.frameworks.gpm.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the data partition, in MB; 0 when unknown.
 */
public final class RomInfoUtil {
    private RomInfoUtil() {
    }

    public static int getROMSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // The divisor is 1048576, and the long byte count is divided before the cast. Example:
            // 64 GiB gives 65536.
            return (int) (stat.getTotalBytes() / (1024 * 1024));
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getROMSizeAvail() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return (int) (stat.getAvailableBytes() / (1024 * 1024));
        } catch (Throwable e) {
            return 0;
        }
    }
}
