package com.bytedance.ttgame.module.screenrecord

/**
 * The host's way of loading a native library of the replay engine.
 */
interface IReplayLibLoader {
    /**
     * True when the named library was loaded.
     */
    fun loadLibrary(libName: String): Boolean
}
