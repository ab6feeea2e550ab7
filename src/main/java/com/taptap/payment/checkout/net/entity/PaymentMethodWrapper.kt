package com.taptap.payment.checkout.net.entity

import com.taptap.payment.protocol.bean.PaymentMethodBean

/**
 * A payment method row: its place in the server's list and whether it is the chosen one.
 */
internal data class PaymentMethodWrapper(
    val index: Int,
    var selected: Boolean,
    val paymentMethod: PaymentMethodBean,
) : PaymentItem
