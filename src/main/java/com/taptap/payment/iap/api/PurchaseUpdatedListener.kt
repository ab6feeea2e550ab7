package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * The end of a purchase flow: the purchase when it was paid, else null.
 */
fun interface PurchaseUpdatedListener {
    /**
     * Every failure, including a missing productId or order id, comes with a null purchase.
     */
    fun onPurchaseUpdated(result: TapPaymentResult, purchase: Purchase?)
}
