/*
 * A failed payment step with its ErrorCode.
 */
package com.taptap.payment.protocol.error

open class PaymentException(val code: ErrorCode, message: String?, cause: Throwable? = null) :
    Exception(message, cause) {

    constructor(code: ErrorCode, cause: Throwable) : this(code, cause.message, cause)
}
