/*
 * Runs a step whose failure must not end the caller.
 */
package com.taptap.payment.protocol.utils

/**
 * Only Exception is caught; an Error still escapes to the caller.
 */
inline fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.report()
    }
}
