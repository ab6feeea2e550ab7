package com.bytedance.ttgame.module.pay.api

/**
 * A one-time product as the store prices it; priceAmountMicros is the price times one million.
 */
data class ProductInfo(
    var productId: String?,
    var price: String?,
    var currency: String?,
    var priceAmountMicros: Long = 0
)
