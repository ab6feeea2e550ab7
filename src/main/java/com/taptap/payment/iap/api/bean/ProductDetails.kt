/*
 * Holds a product's details and optional one-time price, which Parcelize passes between Android
 * components and kotlinx.serialization encodes.
 */
package com.taptap.payment.iap.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ProductDetails(
    val productType: String? = null,
    val productId: String? = null,
    val name: String? = null,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = null,
    val description: String? = null,
    val regionId: String? = null,
    val icon: String? = null,
) : Parcelable {

    @Parcelize
    @Serializable
    data class OneTimePurchaseOfferDetails
        /**
         * Each parameter has a default, so input lacking a field still decodes, giving null or
         * zero micros.
         */
        constructor(
            val formatterPrice: String? = null,
            val priceAmountMicros: Long = 0,
            val priceCurrencyCode: String? = null,
        ) : Parcelable

}
