package com.taptap.payment.checkout.net.entity

/**
 * The "view all" row, standing for the payment methods past the first three.
 */
internal data class PaymentViewAllChannelEntity(
    val text: String,
    val channels: List<PaymentMethodWrapper>,
) : PaymentItem
