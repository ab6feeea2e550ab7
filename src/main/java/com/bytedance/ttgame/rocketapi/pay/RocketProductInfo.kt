package com.bytedance.ttgame.rocketapi.pay

/**
 * A product as the store prices it; priceAmountMicros is the price times one million.
 */
data class RocketProductInfo(
    var productId: String?,
    var price: String? = null,
    var currency: String? = null,
    var priceAmountMicros: Long = 0,
    var discountPrice: Long? = null
)
