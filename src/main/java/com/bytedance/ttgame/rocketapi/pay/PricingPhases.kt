/*
 * Describes one pricing phase, with the amount in micros defaulting to zero.
 */
package com.bytedance.ttgame.rocketapi.pay

data class PricingPhases(
        val priceAmountMicros: Long = 0,
        val priceCurrencyCode: String?,
        val formattedPrice: String?,
        val billingPeriod: String?,
        val recurrenceMode: Int,
        val billingCycleCount: Int)
