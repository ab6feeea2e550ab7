package com.taptap.payment.core.api

import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.PaymentException

/**
 * The steps of one payment: the transaction is created, handed to its payment, and ends paid
 * (confirmed by the payment server) or failed.
 */
interface TapTapPaymentListener {
    fun onCreated(transaction: TapTapTransaction)

    fun onProcess(transaction: TapTapTransaction)

    /**
     * Called only when a new trade was created. Paying an existing transaction skips onCreated and
     * starts at onProcess.
     */
    fun onSuccess(transaction: TapTapTransaction)

    // transaction is null when the payment failed before one was created
    fun onFailure(transaction: TapTapTransaction?, e: PaymentException)
}
