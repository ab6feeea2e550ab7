/*
 * A failed payment step with its ErrorCode.
 */
package com.taptap.payment.protocol.error

import com.taptap.payment.protocol.bean.TapPaymentResult

open class PaymentException(val code: ErrorCode, message: String?, cause: Throwable? = null) :
    Exception(message, cause) {

    /**
     * The cause's message, which may be null, becomes this exception's message.
     */
    constructor(code: ErrorCode, cause: Throwable) : this(code, cause.message, cause)

    // the failure as the game is told it
    fun to(): TapPaymentResult = TapPaymentResult(code.to(), message)
}
