/*
 * Caches an emulator flag and exposes it as a nullable Boolean or as a -1/0/1 state. The flag
 * comes from a softly held checker on the first query, or directly from setEmulator. Once a value
 * is cached, the checker is never asked again. setEmulator raises the dirty flag when it changes
 * the cached value; only setDirty lowers it.
 */
package com.bytedance.gmvideoplayer.player.base.utils

import android.util.Log
import java.lang.ref.SoftReference

object EmulatorCheckerManager {

    private const val TAG = "EmulatorCheckerManager"

    private var emulatorFlag: Boolean? = null

    private var checkerRef: SoftReference<EmulatorChecker>? = null

    private var dirty = false

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    fun isDirty(): Boolean {
        return dirty
    }

    fun setChecker(checker: EmulatorChecker) {
        checkerRef = SoftReference(checker)
    }

    fun isEmulator(): Boolean? {
        val emulator = emulatorFlag

        if (emulator != null) {
            return emulator
        }

        // If the checker was never set or has been collected, nothing is cached and the next call
        // tries again.
        checkerRef?.get()?.let {
            emulatorFlag = it.isEmulator()
        }

        return emulatorFlag
    }

    fun getEmulatorState(): Int {
        // Unknown (null) maps to -1, true to 1 and false to 0.
        val emulator = isEmulator() ?: return -1

        return if (emulator) {
            1
        } else {
            0
        }
    }

    fun setEmulator(emulator: Boolean) {
        // A first call with false on an empty cache also counts as a change, since null differs
        // from false.
        if (emulatorFlag != emulator) {
            dirty = true
        }
        emulatorFlag = emulator

        if (emulator) {
            Log.i(TAG, "setIsEmulator = true")
        }
    }
}
