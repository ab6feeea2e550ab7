package com.bytedance.gmvideoplayer.player.multiprocess.utils

import android.os.IInterface

/**
 * A null receiver returns default without calling action. Any Throwable is reported and also
 * yields default.
 */
fun <T : IInterface, R> T?.callOrDefault(default: R, action: (T) -> R): R {
    return try {
        if (this != null) {
            return action(this)
        }
        return default
    } catch (e: Throwable) {
        BinderDeathReporter.reportBinderDeath(e)
        default
    }
}

fun <T : IInterface> T?.callSafely(action: (T) -> Unit) {
    callOrDefault(Unit, action)
}
