package com.taptap.payment.protocol.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A price as the payment server sends it. amount is in 1/10000 of the currency unit
 * (129900 is 12.99); formatPrice is the text shown to the player.
 */
@Parcelize
@Serializable
data class TapTapPriceBean(
    var amount: Long = 0L,
    var currency: String = "",
    @SerialName("format_price")
    var formatPrice: String = "",
    @SerialName("original_price")
    var originalPrice: String = "",
    // percent off, 1..99 when the price is discounted
    @SerialName("discount_rate")
    var discountRate: Int = 0,
) : Parcelable
