package com.taptap.payment.protocol.error

import android.content.Context

/**
 * Turns a payment provider's error code into text for the player; name() tells the provider.
 */
interface IPaymentErrorConvert {
    fun name(): String

    /**
     * context may be null, and error is the provider's raw code.
     */
    fun explain(context: Context?, error: String): String
}
