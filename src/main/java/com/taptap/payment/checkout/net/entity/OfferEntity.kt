package com.taptap.payment.checkout.net.entity

/**
 * The offer row: the percent off.
 */
internal data class OfferEntity(val offer: String) : PaymentItem
