/*
 * Holds an item, a quantity defaulting to 1, and optional extra text.
 */
package com.taptap.payment.checkout.net.bean

data class CreateOrderRequestBean(
    val item: String,
    val quantity: Int = 1,
    val extra: String? = null,
)
