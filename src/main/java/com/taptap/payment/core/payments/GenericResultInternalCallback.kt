package com.taptap.payment.core.payments

/**
 * How GenericActivity hands the outcome of a generic payment back to GenericPayment: null for
 * success, else the error.
 */
internal interface GenericResultInternalCallback {
    /**
     * A failure must pass a non-null throwable, since null is read as success.
     */
    fun onResult(result: Throwable?)
}

// set by the GenericPayment in use; GenericActivity reports to it
internal var genericResultCallback: GenericResultInternalCallback? = null
