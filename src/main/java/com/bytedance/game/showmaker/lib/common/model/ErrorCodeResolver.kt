package com.bytedance.game.showmaker.lib.common.model

import java.io.InterruptedIOException
import java.net.SocketTimeoutException

/**
 * Gives a maker error code for a throwable that carries none: an interrupted transfer counts as
 * cancelled (10008); anything else stays unresolved (10003).
 */
object ErrorCodeResolver {
    private const val CODE_CANCEL = 10008
    private const val CODE_UNRESOLVED = 10003

    @JvmStatic
    fun resolve(throwable: Throwable?): Int {
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be matched
        // first or a timeout would count as a cancel.
        return when (throwable) {
            is SocketTimeoutException -> CODE_UNRESOLVED
            is InterruptedException, is InterruptedIOException -> CODE_CANCEL
            else -> CODE_UNRESOLVED
        }
    }
}
