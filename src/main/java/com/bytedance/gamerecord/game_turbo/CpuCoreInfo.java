package com.bytedance.gamerecord.game_turbo;

/**
 * One CPU core: its id and its highest frequency in kHz.
 */
public class a_2 {
    public final int id;
    public final int maxFreqKHz;

    public a_2(int id, int maxFreqKHz) {
        this.id = id;
        this.maxFreqKHz = maxFreqKHz;
    }

    /**
     * Which cores a thread is bound to; a is the native core type (0: all cores).
     */
    public static class a_3 {
        public final int a;

        public a_3(int a) {
            this.a = a;
        }
    }
}
