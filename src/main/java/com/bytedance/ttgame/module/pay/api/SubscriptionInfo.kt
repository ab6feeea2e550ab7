package com.bytedance.ttgame.module.pay.api

import com.bytedance.ttgame.rocketapi.pay.PricingPhases

/**
 * A subscription product as the store prices it, one entry a pricing phase.
 */
data class SubscriptionInfo(
    var productId: String?,
    var pricingPhases: List<PricingPhases>?
)
