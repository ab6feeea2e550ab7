/*
 * What the checkout asks of the Stripe module, found through ServiceLoader: whether a method is
 * paid by card, and the form of a new card.
 */
package com.taptap.payment.protocol

interface IStripeCapacity {
    /**
     * Accepts null, so a caller may ask before any method is known.
     */
    fun isStripePaymentMethod(method: String?): Boolean

    fun getNewCreditCardWidget(): INewCreditCardWidget?
}
