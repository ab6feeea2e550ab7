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

/**
 * Entry point for binder calls that must not throw: a null target or a failed call gives the
 * default (or nothing), and the failure is reported.
 */
object RemoteDispatcher {
    fun <T : IInterface, R> callOrDefault(target: T?, default: R, action: (T) -> R): R =
        target.callOrDefault(default, action)

    fun <T : IInterface> callSafely(target: T?, action: (T) -> Unit) = target.callSafely(action)

    /** Forwards a callback to a listener in the other process. */
    fun <T : IInterface> dispatch(target: T?, action: (T) -> Unit) = target.callSafely(action)
}
