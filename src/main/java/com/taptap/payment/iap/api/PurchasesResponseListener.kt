package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * The player's purchases that are not finished yet.
 */
fun interface PurchasesResponseListener {
    /**
     * purchases is null on failure. On OK it is a list.
     */
    fun onQueryPurchasesResponse(result: TapPaymentResult, purchases: List<Purchase>?)
}
