package com.taptap.payment.protocol.bean

/**
 * The business a trade is created for; sent by name as the trade's "type".
 */
enum class PaymentBusinessType {
    /**
     * Sent by its name, so renaming a constant changes what the server receives.
     */
    DEFAULT,
    // a trade for an in-app purchase order
    IAP,
}
