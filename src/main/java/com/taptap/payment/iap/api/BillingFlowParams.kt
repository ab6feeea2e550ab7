package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.ProductDetails

/**
 * A purchase to start: the product, and the game's account (here its order id) the purchase is
 * kept under.
 */
class BillingFlowParams private constructor(
    val productDetailsParams: ProductDetailsParams?,
    val obfuscatedAccountId: String?,
) {

    /**
     * productDetails may stay null, because build checks nothing.
     */
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?) {

        class Builder {
            private var productDetails: ProductDetails? = null

            fun setProductDetails(productDetails: ProductDetails?) = apply { this.productDetails = productDetails }

            fun build() = ProductDetailsParams(productDetails)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    /**
     * Both values default to null, and build accepts them that way.
     */
    class Builder {
        private var productDetailsParams: ProductDetailsParams? = null
        private var obfuscatedAccountId: String? = null

        fun setProductDetailsParams(params: ProductDetailsParams?) = apply { productDetailsParams = params }

        /**
         * Sent as the store order's extra and as the checkout's extra. For the checkout, null
         * becomes an empty string.
         */
        fun setObfuscatedAccountId(accountId: String?) = apply { obfuscatedAccountId = accountId }

        fun build() = BillingFlowParams(productDetailsParams, obfuscatedAccountId)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
