/*
 * The payment methods the payment server offers, each with its provider.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.PaymentMethodBean
import kotlinx.serialization.Serializable

/**
 * A method not listed here is unsupported, and PaymentManager refuses to pay it.
 */
@Serializable
data class PaymentConfigBean(
    var methods: List<PaymentMethodBean> = emptyList(),
)
