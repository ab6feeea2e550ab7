package com.taptap.payment.checkout.impl

import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * How a checkout page ended.
 */
sealed class CheckoutResult {
    class Succeed(val transaction: TapTapTransaction) : CheckoutResult()

    class Failed(val code: TapPaymentResponseCode, val message: String) : CheckoutResult()

    /**
     * A class rather than an object, so each cancel is a new instance with no data.
     */
    class Cancel : CheckoutResult()
}
