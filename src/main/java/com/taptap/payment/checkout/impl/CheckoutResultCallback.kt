package com.taptap.payment.checkout.impl

// The receiver of the open checkout's result: one checkout page at a time.
@Volatile
private var checkoutResultCallback: ((CheckoutResult) -> Unit)? = null

internal fun setTapCheckoutResultCallback(callback: ((CheckoutResult) -> Unit)?) {
    checkoutResultCallback = callback
}

/**
 * Hands the result to the receiver once; later results of the same checkout are dropped.
 */
internal fun sendTapCheckoutResult(result: CheckoutResult) {
    val callback = checkoutResultCallback ?: return
    // Cleared before the call, so a result sent from inside the callback, or the later cancel, is
    // dropped.
    checkoutResultCallback = null
    callback(result)
}
