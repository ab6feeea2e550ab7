package com.taptap.payment.checkout.api

import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapTransaction

/**
 * The end of a checkout: OK with the paid transaction, else the failure or the cancel.
 */
fun interface TapCheckResultCallback {
    /**
     * transaction is non-null only with OK. A failure or a cancel passes null.
     */
    fun onCheckResult(result: TapPaymentResult, transaction: TapTapTransaction?)
}
