package com.taptap.payment.protocol.bean

/**
 * The outcome code of a payment call, as the game sees it.
 */
enum class TapPaymentResponseCode(val value: Int) {
    /**
     * The numbers are not consecutive, so value carries the code, not the ordinal.
     */
    OK(0),
    USER_CANCELED(1),
    DEVELOPER_ERROR(5),
    ERROR(6),
    LOGIN_ERROR(100),
    LOGIN_CANCEL(101),
    ILLEGAL_ARGUMENT(102),
}
