/*
 * Stand-in for Stripe's CardParams (com.stripe.android.model, stripe-android), outside code: the
 * card a player enters.
 */
package com.stripe.android.model

data class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null,
)
