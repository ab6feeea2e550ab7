/*
 * Stand-in for Stripe's PaymentLauncher (com.stripe.android.payments.paymentlauncher,
 * stripe-android), outside code. The Stripe service is not rebuilt: a confirmed payment stays
 * unpaid and ends Failed with APIConnectionException, unless a test sets nextResult itself.
 */
package com.stripe.android.payments.paymentlauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.model.ConfirmPaymentIntentParams

interface PaymentLauncher {

    fun confirm(params: ConfirmPaymentIntentParams)

    fun interface PaymentResultCallback {
        fun onPaymentResult(paymentResult: PaymentResult)
    }

    companion object {
        // the answer of the next confirm, taken once; a test's own call sets it
        @Volatile
        @JvmStatic
        var nextResult: PaymentResult? = null

        // the params of the last confirm
        @Volatile
        @JvmStatic
        var lastConfirmed: ConfirmPaymentIntentParams? = null

        @JvmStatic
        fun create(
            activity: ComponentActivity,
            publishableKey: String,
            stripeAccountId: String?,
            callback: PaymentResultCallback,
        ): PaymentLauncher = object : PaymentLauncher {
            // publishableKey and stripeAccountId are ignored here, whereas Stripe sends the
            // request with them.
            override fun confirm(params: ConfirmPaymentIntentParams) {
                lastConfirmed = params
                val result = nextResult ?: PaymentResult.Failed(
                    APIConnectionException("Stripe is not reachable: payment not made")
                )
                nextResult = null
                // Stripe answers after its own screen: later, on the main thread
                Handler(Looper.getMainLooper()).post { callback.onPaymentResult(result) }
            }
        }
    }
}
