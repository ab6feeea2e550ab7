package com.taptap.payment.checkout.net.entity

/**
 * A row of the checkout page's list: the product, an offer, a payment method or "view all".
 */
internal interface PaymentItem
