/*
 * Stand-in for Stripe's PaymentResult (com.stripe.android.payments.paymentlauncher,
 * stripe-android), outside code: how a confirmed payment ended.
 */
package com.stripe.android.payments.paymentlauncher

sealed class PaymentResult {
    object Completed : PaymentResult()

    object Canceled : PaymentResult()

    data class Failed(val throwable: Throwable) : PaymentResult()
}
