/*
 * Exposes a native pi computation, loading the game_turbo library first.
 */
package com.bytedance.gamerecord.game_turbo;

public final class CpuBenchmarkTools {
    static {
        CpuTurbo.loadLibrary();
    }

    public static native double pi(int start_seed);
}
