package com.bytedance.gamerecord.game_turbo;

/**
 * One CPU core: its id and its highest frequency in kHz.
 */
public class CpuCoreInfo {
    public final int id;
    public final int maxFreqKHz;

    public CpuCoreInfo(int id, int maxFreqKHz) {
        this.id = id;
        this.maxFreqKHz = maxFreqKHz;
    }

    /**
     * Which cores a thread is bound to; type is the native core type (0: all cores).
     */
    public static class CoreType {
        public final int type;

        public CoreType(int type) {
            this.type = type;
        }
    }
}
