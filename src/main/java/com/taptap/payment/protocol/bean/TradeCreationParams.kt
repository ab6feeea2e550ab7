package com.taptap.payment.protocol.bean

/**
 * What a payment adds to the trade it is created for: its device or card data, and the url the
 * provider returns to.
 */
data class TradeCreationParams(
    val cardInfo: String?,
    val returnUrl: String?,
)
