package com.taptap.payment.iap.api

/**
 * The purchase to finish: its order id and both tokens.
 */
class FinishPurchaseParams private constructor(
    val id: String?,
    val orderToken: String?,
    val purchaseToken: String?,
) {

    /**
     * build checks nothing, so any of the three fields may reach finishPurchaseAsync as null.
     */
    class Builder {
        private var id: String? = null
        private var orderToken: String? = null
        private var purchaseToken: String? = null

        fun setId(id: String?) = apply { this.id = id }

        fun setOrderToken(orderToken: String?) = apply { this.orderToken = orderToken }

        fun setPurchaseToken(purchaseToken: String?) = apply { this.purchaseToken = purchaseToken }

        fun build() = FinishPurchaseParams(id, orderToken, purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
