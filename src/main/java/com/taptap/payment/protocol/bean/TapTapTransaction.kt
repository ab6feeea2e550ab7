package com.taptap.payment.protocol.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payment transaction of the payment server: created for an order, then processed by a payment
 * and confirmed.
 */
@Serializable
data class TapTapTransaction(
    @SerialName("transaction_id")
    var transactionId: String = "",
    @SerialName("reference_order_id")
    var referenceOrderId: String? = null,
    var price: TapTapPriceBean? = null,
)
