/*
 * Stand-in for Stripe's exceptions (com.stripe.android.core.exception, stripe-android), outside
 * code: the error kinds a Stripe payment can fail with.
 */
package com.stripe.android.core.exception

abstract class StripeException(message: String?, cause: Throwable? = null) : Exception(message, cause)

// the Stripe API answered with an error
open class APIException(message: String?, cause: Throwable? = null) : StripeException(message, cause)

// the Stripe API could not be reached
class APIConnectionException(message: String?, cause: Throwable? = null) : StripeException(message, cause)

// too many requests to the Stripe API
class RateLimitException(message: String?) : StripeException(message)
