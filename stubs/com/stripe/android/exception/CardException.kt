/*
 * Stand-in for Stripe's CardException (com.stripe.android.exception, stripe-android), outside
 * code: a card was declined, with Stripe's error and decline codes.
 */
package com.stripe.android.exception

import com.stripe.android.core.exception.StripeException

class CardException(
    message: String?,
    val code: String? = null,
    val declineCode: String? = null,
) : StripeException(message)
