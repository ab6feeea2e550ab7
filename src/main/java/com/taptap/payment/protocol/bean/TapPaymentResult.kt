package com.taptap.payment.protocol.bean

/**
 * The outcome of a payment call: its code and, for a failure, the reason.
 */
data class TapPaymentResult(
    val responseCode: TapPaymentResponseCode,
    val debugMessage: String? = null,
)
