/*
 * The report service is not rebuilt; the error goes to the log.
 */
package com.taptap.payment.protocol.utils

import com.taptap.sdk.kit.internal.TapLogger

/**
 * The error is logged at error level with its stack trace and is never rethrown.
 */
fun Throwable.report() {
    TapLogger.loge("TapPayment", message, this)
}
