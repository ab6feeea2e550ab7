package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * The store's products, and the ids it does not sell.
 */
fun interface ProductDetailsResponseListener {
    /**
     * On failure both lists are null. On OK, every product carries the game's icon.
     */
    fun onProductDetailsResponse(
        result: TapPaymentResult,
        productDetails: List<ProductDetails>?,
        unavailableProductIds: List<String>?
    )
}
