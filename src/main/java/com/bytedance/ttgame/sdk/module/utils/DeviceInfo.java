package com.bytedance.ttgame.sdk.module.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device and process facts the crash reports carry: whether the device is rooted, and the
 * process's virtual memory, thread and file descriptor figures (from /proc/self).
 */
public class DeviceInfo {

    /**
     * Checked in this order; the first path that exists ends the search.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * True when an su binary is on one of the usual paths.
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The figures that tell a thread or fd exhaustion apart; -1 for one that can't be read.
     */
    public static ThreadOOMInfo getThreadOOMInfo() {
        ThreadOOMInfo info = new ThreadOOMInfo();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A status line looks like "VmPeak:   123456 kB", which gives 123456. A line
                // missing from the file leaves its figure at -1.
                if (line.startsWith("VmPeak:")) {
                    info.vmPeak = firstNumber(line);
                } else if (line.startsWith("VmSize:")) {
                    info.vmSize = firstNumber(line);
                } else if (line.startsWith("Threads:")) {
                    info.threadCount = firstNumber(line);
                }
            }
        } catch (IOException ignored) {
            // not a Linux /proc: the figures stay -1
        }
        // list() gives null when the directory can't be read; the count then stays -1.
        String[] fds = new File("/proc/self/fd").list();
        if (fds != null) {
            info.fdCount = fds.length;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first number on this line is the soft limit: "Max open files 1024 4096
                // files" gives 1024.
                if (line.startsWith("Max open files")) {
                    info.maxFdCount = firstNumber(line);
                }
            }
        } catch (IOException ignored) {
            // the limit stays -1
        }
        return info;
    }

    /**
     * The first whitespace-separated token made only of digits, or -1 when there is none.
     */
    private static long firstNumber(String line) {
        for (String part : line.split("\\s+")) {
            if (!part.isEmpty() && part.chars().allMatch(Character::isDigit)) {
                return Long.parseLong(part);
            }
        }
        return -1;
    }

    /**
     * Virtual memory in kB, counts of threads and file descriptors.
     */
    public static class ThreadOOMInfo {
        public long vmPeak = -1;
        public long vmSize = -1;
        public long fdCount = -1;
        public long maxFdCount = -1;
        public long threadCount = -1;
    }
}
