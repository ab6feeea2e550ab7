/*
 * Stand-in for the TapTap payment protocol's exception (com.taptap.payment.protocol.error.PaymentException),
 * outside code: a failed payment step with its ErrorCode.
 */
package com.taptap.payment.protocol.error

open class PaymentException(val code: ErrorCode, message: String?) : Exception(message)
