/*
 * Takes one-off snapshots of the current process's memory and CPU use. getMemory fills a
 * MemoryUsage from the Java runtime, the process's Debug.MemoryInfo and its VM size, turning
 * kilobyte figures into bytes. getCpuRate reads app and total CPU times twice around a sleep and
 * derives a share and a speed from the two samples. Both methods swallow exceptions and return
 * whatever fields were set before the failure, and they share no state.
 */
package com.bytedance.apm.perf;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import com.bytedance.apm.perf.entity.CpuRate;
import com.bytedance.apm.perf.entity.MemoryUsage;
import com.bytedance.apm.util.ProcessStatsUtil;

public class PerformanceCollector {

    public static MemoryUsage getMemory(Context context) {

        MemoryUsage memoryUsage = new MemoryUsage();
        try {
            long javaTotalMemory = Runtime.getRuntime().totalMemory();
            long javaFreeMemory = Runtime.getRuntime().freeMemory();
            memoryUsage.javaTotalMemory = javaTotalMemory;
            memoryUsage.javaFreeMemory = javaFreeMemory;
            // Used memory is the heap the runtime has reserved minus the free part of it.
            memoryUsage.javaUsedMemory = javaTotalMemory - javaFreeMemory;

            // Debug information
            Debug.MemoryInfo memoryInfo = ProcessStatsUtil.getPidMemoryInfo(android.os.Process.myPid(), context);
            if (memoryInfo != null) {
                int pssDalvik = memoryInfo.dalvikPss; // Java Heap
                int pssNative = memoryInfo.nativePss; // Native Heap
                int pssTotal  = memoryInfo.getTotalPss();
                // getMemoryStat exists only from API 23. A failed parse stops the remaining
                // summary keys, but the older fields below are still filled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Stats come back as kilobyte strings, and the long multiplier keeps the
                        // product in long, so "2048" becomes 2097152 bytes.
                        memoryUsage.graphics = Integer.parseInt(memoryInfo.getMemoryStat("summary.graphics")) * 1024L;
                        memoryUsage.javaHeap = Integer.parseInt(memoryInfo.getMemoryStat("summary.java-heap")) * 1024L;
                        memoryUsage.nativeHeap = Integer.parseInt(memoryInfo.getMemoryStat("summary.native-heap")) * 1024L;
                        memoryUsage.code = Integer.parseInt(memoryInfo.getMemoryStat("summary.code")) * 1024L;
                        memoryUsage.stack = Integer.parseInt(memoryInfo.getMemoryStat("summary.stack")) * 1024L;
                        memoryUsage.privateOther = Integer.parseInt(memoryInfo.getMemoryStat("summary.private-other")) * 1024L;
                        memoryUsage.system = Integer.parseInt(memoryInfo.getMemoryStat("summary.system")) * 1024L;
                        memoryUsage.totalPss = Integer.parseInt(memoryInfo.getMemoryStat("summary.total-pss")) * 1024L;
                        memoryUsage.totalSwap = Integer.parseInt(memoryInfo.getMemoryStat("summary.total-swap")) * 1024L;
                    } catch (Exception ignored) {
                    }
                }

                // MemoryInfo reports these in kilobytes as int, and multiplying by 1024L avoids
                // int overflow.
                memoryUsage.pssDalvik = pssDalvik * 1024L;
                memoryUsage.pssNative = pssNative * 1024L;
                memoryUsage.pssTotal = pssTotal * 1024L;
                memoryUsage.dalvikPrivateDirty = memoryInfo.dalvikPrivateDirty * 1024L;
                memoryUsage.dalvikSharedDirty = memoryInfo.dalvikSharedDirty * 1024L;
                memoryUsage.otherPss = memoryInfo.otherPss * 1024L;
                memoryUsage.otherPrivateDirty = memoryInfo.otherPrivateDirty * 1024L;
                memoryUsage.otherSharedDirty = memoryInfo.otherSharedDirty * 1024L;

                memoryUsage.totalSwappablePss = memoryInfo.getTotalSwappablePss() * 1024L;
                memoryUsage.totalPrivateDirty = memoryInfo.getTotalPrivateDirty() * 1024L;
                memoryUsage.totalSharedClean = memoryInfo.getTotalSharedClean() * 1024L;
            }

            // This sits outside the null check, so vmSize is set even when no MemoryInfo could be
            // read.
            memoryUsage.vmSize = ProcessStatsUtil.getVmSize() * 1024L;
        } catch (Exception ignored) {
        }
        return memoryUsage;
    }

    public static CpuRate getCpuRate() {
        CpuRate cpuRate = new CpuRate();
        try {
            long now = System.currentTimeMillis();
            long lastCPUTime = ProcessStatsUtil.getAppCPUTime();
            long lastTotalCPUTime = 0, nextAppTime, nextTotalTime;
            // When /proc/stat can't be read, appRate stays 0 but cpuSpeed is still computed from
            // app time alone.
            boolean canRead = ProcessStatsUtil.isProcStatCanRead();

            if (canRead) {
                lastTotalCPUTime = ProcessStatsUtil.getTotalCPUTime();
            }

            // Sample CPU times again after a short interval
            try {
                // This blocks the calling thread and sets the sampling window, which is then
                // measured by wall clock.
                Thread.sleep(360L);
            } catch (InterruptedException ignored) {
            }

            nextAppTime = ProcessStatsUtil.getAppCPUTime();

            double appRate = 0.0;
            if (canRead) {
                nextTotalTime = ProcessStatsUtil.getTotalCPUTime();
                long totalTime = nextTotalTime - lastTotalCPUTime;
                // Skips the division when total CPU ticks did not advance during the window.
                if (totalTime > 0) {
                    // Gives the app's share of all CPU ticks, e.g. 9 app ticks out of 36 total
                    // gives 0.25.
                    appRate = ((float) nextAppTime - lastCPUTime) / totalTime;
                }
            }

            long sysTime = System.currentTimeMillis();

            // Converts app ticks to ticks per second, then divides by the clock tick rate to get
            // CPU-seconds per second, e.g. 36 ticks in 360 ms is 100 per second, and at 100 ticks
            // per second that gives 1.0.
            double cpuSpeed = ((double) nextAppTime - lastCPUTime) * 1000.0 / (sysTime - now);
            cpuSpeed /= ProcessStatsUtil.getScClkTck(100L);

            cpuRate.cpuAppRate = appRate;
            cpuRate.cpuAppSpeed = cpuSpeed;
        } catch (Exception ignored) {
        }
        return cpuRate;
    }

}
