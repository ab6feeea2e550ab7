/*
 * Contract for reporting whether the code runs on an emulator.
 */
package com.bytedance.gmvideoplayer.player.base.utils

interface EmulatorChecker {

    /**
     * 是否在模拟器环境运行
     */
    fun isEmulator(): Boolean
}
