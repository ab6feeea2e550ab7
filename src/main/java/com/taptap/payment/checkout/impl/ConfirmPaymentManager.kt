package com.taptap.payment.checkout.impl

import android.content.Context
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.protocol.bean.PaymentMethodBean

/**
 * Asks the payment server whether a transaction the payment did not report as paid was paid.
 */
internal class ConfirmPaymentManager {

    /**
     * The ids the transaction is confirmed by. Null merchant and reference order ids are sent as
     * empty strings.
     */
    class Params(
        val referenceOrderId: String?,
        val paymentMethod: PaymentMethodBean,
        val transactionId: String,
        val merchantId: String?,
    )

    /**
     * true when the server has the transaction paid; a failure is the server's answer (an unpaid
     * transaction is ORDER_NOT_APPROVED).
     */
    suspend fun confirmPaid(context: Context, params: Params): Result<Boolean> =
        TapTapPayment.confirmTransaction(
            params.merchantId.orEmpty(),
            params.transactionId,
            params.referenceOrderId.orEmpty()
        )
}
