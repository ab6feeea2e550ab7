/*
 * Stand-in for a TapTap payment core network bean (com.taptap.payment.core.net.bean.PaymentConfigBean),
 * outside code: the payment methods the payment server offers, each with its provider.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.PaymentMethodBean
import kotlinx.serialization.Serializable

@Serializable
data class PaymentConfigBean(
    var methods: List<PaymentMethodBean> = emptyList(),
)
