package com.taptap.payment.iap.api

import android.app.Activity
import com.taptap.payment.iap.impl.TapTapIAPImpl
import com.taptap.payment.iap.service.TapIAPStarter
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.sdk.kit.internal.TapLogger

/**
 * The game's in-app purchase client. The module's client id is sent with each store query.
 */
class TapTapIAP private constructor(private val impl: ITapIAP) {

    fun queryProductDetailsAsync(params: QueryProductDetailsParams?, listener: ProductDetailsResponseListener?) {
        // The client id is read at each call, not when this client is built.
        impl.queryProductDetailsAsync(params, TapIAPStarter.clientId, listener)
    }

    fun launchBillingFlow(
        activity: Activity?,
        params: BillingFlowParams?,
        listener: PurchaseUpdatedListener?
    ): TapPaymentResult = impl.launchBillingFlow(activity, params, listener)

    fun finishPurchaseAsync(params: FinishPurchaseParams?, listener: FinishPurchaseResponseListener?) {
        impl.finishPurchaseAsync(params, listener)
    }

    fun queryUnfinishedPurchaseAsync(listener: PurchasesResponseListener?) {
        impl.queryUnfinishedPurchaseAsync(TapIAPStarter.clientId, listener)
    }

    class Builder {
        /**
         * Null until the SDK has started the IAP module (TapTapSdk.init).
         */
        fun build(): TapTapIAP? {
            // Before init, the game gets null and a log line, not an exception.
            if (!TapIAPStarter.hasInited()) {
                TapLogger.loge(TapIAPStarter.TAG, "TapTapIAP not init")
                return null
            }
            // Each build makes its own TapTapIAPImpl.
            return TapTapIAP(TapTapIAPImpl())
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
