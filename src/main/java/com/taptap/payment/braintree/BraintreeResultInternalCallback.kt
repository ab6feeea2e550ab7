package com.taptap.payment.braintree

import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.ITapSDKManager

/**
 * How BraintreeActivity hands the outcome of a Braintree payment back to BraintreePayment: null
 * for success, else the error.
 */
internal interface BraintreeResultInternalCallback {
    fun onResult(result: Throwable?)
}

// set by the BraintreePayment in use; BraintreeActivity reports to it
internal var braintreeResultCallback: BraintreeResultInternalCallback? = null
    /**
     * Written only through setBraintreeResultCallback and read by BraintreeActivity.
     */
    private set

internal fun setBraintreeResultCallback(callback: BraintreeResultInternalCallback?) {
    braintreeResultCallback = callback
}

/**
 * Waits for the Braintree page's outcome of the payment: paid, the transaction is confirmed; else
 * its error (another error than a PaymentException is the provider's own).
 */
internal suspend fun ITapSDKManager.processPayment3(
    payment: BraintreePayment,
    transaction: TapTapTransaction
): Result<TapTapTransaction> {
    // A null outcome means paid, and the result then comes from payment.confirm.
    val error = payment.asyncResult.await() ?: return payment.confirm(transaction)
    // Example: an IOException "timeout" with provider "p" becomes CUSTOM_ERROR "p:timeout",
    // keeping the original as the cause.
    return Result.failure(
        error as? PaymentException
            ?: PaymentException(ErrorCode.CUSTOM_ERROR, "${payment.provider}:${error.message}", error)
    )
}
