/*
 * Wraps the game_turbo native library to count CPU cores, read each core's maximum frequency, and
 * pin the calling work to cores. The static block loads the library before any native method can
 * run. loadLibrary is synchronized and remembers success in a volatile flag, so repeated calls
 * from this class and CpuBenchmarkTools load it only once. Each binding method treats a native
 * return value of 0 as success.
 */
package com.bytedance.gamerecord.game_turbo;

import android.util.Log;

public final class CpuTurbo {

    private final static String TAG = "CpuTurbo";

    private volatile static boolean loaded = false;

    static {
        loadLibrary();
    }

    /**
     * 加载cpu动态库
     *
     * @return true 加载成功
     */
    static synchronized boolean loadLibrary() {
        if (loaded) {
            return true;
        }
        try {
            System.loadLibrary("game_turbo");
            loaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "load libcpu_benchmark.so fail");
        }
        // After a failed load the flag stays false, so the next call tries again.
        return loaded;
    }

    /**
     * 获取cpu核心数
     *
     * @return cpu核心数
     */
    public static int getCpuCoreCount() {
        return native_getCpuCoreCount();
    }

    /**
     * 获取所有的cpu核心信息
     *
     * @return cpu核心信息
     */
    public static CpuCoreInfo[] getAllCpuCoreInfo() {
        int cpuCoreCount = getCpuCoreCount();
        // The array has one entry per reported core, and each entry pairs the core index with its
        // maximum frequency in kHz.
        CpuCoreInfo[] infos = new CpuCoreInfo[cpuCoreCount];
        for (int i = 0; i < cpuCoreCount; i++) {
            int freq = native_getCpuCoreMaxFreqKHz(i);
            infos[i] = new CpuCoreInfo(i, freq);
        }
        return infos;
    }

    /**
     * 绑定cpu核心
     *
     * @param coreType 核心类型，为 null 时按 0 处理
     * @return true 绑定成功
     */
    public static boolean bindCpuCore(CpuCoreInfo.CoreType coreType) {
        return native_bindCpuCore(coreType == null ? 0 : coreType.type) == 0;
    }

    /**
     * 指定cpu绑定
     *
     * @param cpuList cpu核id
     * @return true 绑定成功
     */
    public static boolean bindSpecifiedCpuCore(int[] cpuList) {
        // Builds a bitmask with bit n set for core n and skips ids outside [0, coreCount); with 4
        // cores, {0, 2, 5} gives 0b101 = 5. A null list gives mask 0.
        int cpuMask = 0;
        if (cpuList != null) {
            int coreCount = native_getCpuCoreCount();
            for (int i = 0; i < cpuList.length; i++) {
                if (cpuList[i] >= 0 && cpuList[i] < coreCount) {
                    cpuMask |= 1 << cpuList[i];
                }
            }
        }
        return native_bindSpecifiedCpuCore(cpuMask) == 0;
    }

    private static native int native_getCpuCoreCount();

    private static native int native_getCpuCoreMaxFreqKHz(int cpuId);

    private static native int native_bindCpuCore(int coreType);

    private static native int native_bindSpecifiedCpuCore(int cpuMask);
}
