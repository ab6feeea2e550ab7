/*
 * Stand-in for Stripe's PaymentConfiguration (com.stripe.android, stripe-android), outside code:
 * holds the publishable key the app configures. The Stripe service is not rebuilt.
 */
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String) {
    companion object {
        @Volatile
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            // The key is kept only in memory and the context is ignored, unlike Stripe, which also
            // stores the key in preferences.
            instance = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}
