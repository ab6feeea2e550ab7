/*
 * The codes the payment code names, and the lookup of a server's business code.
 */
package com.taptap.payment.protocol.error

import com.taptap.payment.protocol.bean.TapPaymentResponseCode

/**
 * Each value must stay unique, because fromInt returns the first entry whose value matches and a
 * repeated number would hide the later name.
 */
enum class ErrorCode(val value: Int) {
    UNKNOWN(-1),
    PAYMENT_FAILED(1),
    PAYMENT_CANCEL(2),
    PAYMENT_PARAMS_ERROR(3),
    NETWORK_ERROR(4),
    INTERNAL_SERVER_ERROR(5),
    NOT_LOGIN(6),
    TIME_NOT_SYNC(7),
    ORDER_NOT_APPROVED(8),
    ORDER_VERIFY_ERROR(9),
    PAYMENT_TOO_MANY_REQUEST(10),
    /**
     * This code is shown with its own message rather than a fixed text (see toErrorText).
     */
    CUSTOM_ERROR(11),
    ;

    // the code the game is told: a cancel, a missing login and bad params have their own
    fun to(): TapPaymentResponseCode = when (this) {
        PAYMENT_CANCEL -> TapPaymentResponseCode.USER_CANCELED
        NOT_LOGIN -> TapPaymentResponseCode.LOGIN_ERROR
        PAYMENT_PARAMS_ERROR -> TapPaymentResponseCode.ILLEGAL_ARGUMENT
        else -> TapPaymentResponseCode.ERROR
    }

    companion object {
        // null for a code that names no ErrorCode
        @JvmStatic
        fun fromInt(value: Int): ErrorCode? = values().firstOrNull { it.value == value }
    }
}
