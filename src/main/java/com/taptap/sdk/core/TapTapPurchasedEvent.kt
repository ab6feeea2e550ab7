package com.taptap.sdk.core

/**
 * A purchase the game reports as an event: the order, its amount and currency, where it was paid
 * and extra properties.
 */
data class TapTapPurchasedEvent(
    val orderId: String?,
    val productId: String?,
    val amount: Double,
    val currencyType: String?,
    val paymentMethod: String?,
    val properties: org.json.JSONObject?,
)
