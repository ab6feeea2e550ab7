/*
 * Stand-in for Stripe's PaymentMethodCreateParams (com.stripe.android.model, stripe-android),
 * outside code: a new payment method made from a card.
 */
package com.stripe.android.model

data class PaymentMethodCreateParams(val card: CardParams) {
    companion object {
        @JvmStatic
        fun createCard(cardParams: CardParams): PaymentMethodCreateParams = PaymentMethodCreateParams(cardParams)
    }
}
