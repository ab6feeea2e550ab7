package com.taptap.payment.checkout.api

import com.taptap.payment.checkout.impl.CheckoutResult
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult

/**
 * Tells the game's callback how the checkout page ended.
 */
internal class TapTapCheckOutOpenCallback(private val listener: TapCheckResultCallback) : (CheckoutResult) -> Unit {
    override fun invoke(result: CheckoutResult) {
        // Each result makes exactly one call. Succeed gives OK with its transaction, Failed passes
        // its code and message, and Cancel becomes USER_CANCELED with a null transaction.
        when (result) {
            is CheckoutResult.Succeed ->
                listener.onCheckResult(TapPaymentResult(TapPaymentResponseCode.OK), result.transaction)
            is CheckoutResult.Failed ->
                listener.onCheckResult(TapPaymentResult(result.code, result.message), null)
            is CheckoutResult.Cancel ->
                listener.onCheckResult(TapPaymentResult(TapPaymentResponseCode.USER_CANCELED, "User canceled"), null)
        }
    }
}
