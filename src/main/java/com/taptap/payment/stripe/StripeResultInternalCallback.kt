package com.taptap.payment.stripe

/**
 * How StripeActivity hands the outcome of a Stripe payment back to StripePayment: null for
 * success, else the error.
 */
internal interface StripeResultInternalCallback {
    fun onResult(result: Throwable?)
}

// set by the StripePayment in use; StripeActivity reports to it
internal var stripeResultCallback: StripeResultInternalCallback? = null
    /**
     * The setter is private, so only setStripeResultCallback in this file replaces it; pass null
     * to drop it.
     */
    private set

internal fun setStripeResultCallback(callback: StripeResultInternalCallback?) {
    stripeResultCallback = callback
}
