package com.bytedance.frameworks.gpm.util;

import android.os.Build;

import java.util.List;

/**
 * CPU info from /proc and /sys.
 */
public final class CPUUtil {
    /**
     * Totals from the previous getCPUUsage call. Both start at 0, so the first call reports the
     * share since boot.
     */
    private static long lastTotal;
    private static long lastIdle;

    private CPUUtil() {
    }

    /** The highest max frequency of the cores, in MHz; 0 when unknown. */
    public static int getCPUMaxFreq() {
        int max = 0;
        for (int i = 0; i < getCPUCores(); i++) {
            List<String> lines = FileReadUtil.readLines(
                    "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!lines.isEmpty()) {
                try {
                    // The file holds kHz, so 2841600 becomes 2841 MHz. Unreadable or non-numeric
                    // cores are skipped.
                    max = Math.max(max, Integer.parseInt(lines.get(0).trim()) / 1000);
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return max;
    }

    public static int getCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The hardware line of /proc/cpuinfo, else its model name, else the board's SoC. */
    public static String getCPUModel() {
        List<String> lines = FileReadUtil.readLines("/proc/cpuinfo");
        String model = FileReadUtil.valueOf(lines, "Hardware");
        if (model == null) {
            model = FileReadUtil.valueOf(lines, "model name");
        }
        if (model == null) {
            model = Build.HARDWARE;
        }
        return model != null ? model : "";
    }

    /** Busy share of all cores since the last call, in percent; "" when /proc/stat is unreadable. */
    public static synchronized String getCPUUsage() {
        List<String> lines = FileReadUtil.readLines("/proc/stat");
        if (lines.isEmpty() || !lines.get(0).startsWith("cpu ")) {
            return "";
        }
        String[] parts = lines.get(0).trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        // The fourth number after "cpu" is idle time. iowait and the later fields count as busy.
        long idle = Long.parseLong(parts[4]);
        long dTotal = total - lastTotal;
        long dIdle = idle - lastIdle;
        lastTotal = total;
        lastIdle = idle;
        // dTotal is 0 or less when no time has passed since the last call.
        if (dTotal <= 0) {
            return "0";
        }
        // Example: total up by 1000 and idle up by 250 gives (1000 - 250) * 100 / 1000 = 75.
        return String.valueOf((dTotal - dIdle) * 100 / dTotal);
    }
}
