package com.taptap.payment.iap.api

import android.app.Activity
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * The in-app purchase calls of the store: products, the purchase flow, finishing a purchase and
 * the purchases not finished yet.
 */
interface ITapIAP {
    /**
     * clientId is supplied by TapTapIAP from TapIAPStarter, not by the game. It is sent with each
     * store query.
     */
    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams?,
        clientId: String?,
        listener: ProductDetailsResponseListener?
    )

    /**
     * OK only means the flow started; the purchase comes to the listener.
     */
    fun launchBillingFlow(
        activity: Activity?,
        params: BillingFlowParams?,
        listener: PurchaseUpdatedListener?
    ): TapPaymentResult

    fun finishPurchaseAsync(params: FinishPurchaseParams?, listener: FinishPurchaseResponseListener?)

    fun queryUnfinishedPurchaseAsync(clientId: String?, listener: PurchasesResponseListener?)
}
