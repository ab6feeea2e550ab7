/*
 * A failure that came as no PaymentException, with the code it is shown under.
 */
package com.taptap.payment.protocol.error

/**
 * This adds nothing to PaymentException; only the type sets it apart.
 */
class OtherException(code: ErrorCode, message: String?) : PaymentException(code, message)
