/*
 * Extension functions that turn internal product and purchase beans into the public API beans,
 * copying most fields directly and deriving only the purchase's state flags.
 */
package com.taptap.payment.iap.entity

import com.taptap.payment.iap.api.bean.ProductDetailInternalBean
import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.PurchaseInternalBean

/**
 * The icon URL comes from the caller rather than the bean, and the bean's price object fills the
 * one-time offer details with its formatted string, amount and currency.
 */
internal fun ProductDetailInternalBean.toApiBean(iconUrl: String?): ProductDetails {
    return ProductDetails(
        productType = this.type,
        productId = this.id,
        name = this.name,
        oneTimePurchaseOfferDetails =
        ProductDetails.OneTimePurchaseOfferDetails(
            formatterPrice = this.price.formatPrice,
            priceAmountMicros = this.price.amount,
            priceCurrencyCode = this.price.currency
        ),
        description = this.description,
        regionId = this.regionId,
        icon = iconUrl
    )
}

/**
 * purchaseState is 1 only for PAID and 0 for any other state, while acknowledged is true only for
 * COMPLETED, so a PAID order maps to state 1 with acknowledged false.
 */
internal fun PurchaseInternalBean.toApiBean(): Purchase {
    return Purchase(
        obfuscatedAccountId = obfuscatedAccountId,
        orderId = id,
        purchaseState = if (state == PurchaseInternalBean.State.PAID) 1 else 0,
        productId = itemId,
        quantity = quantity,
        orderToken = orderToken,
        purchaseToken = purchaseToken,
        acknowledged = state == PurchaseInternalBean.State.COMPLETED
    )
}
