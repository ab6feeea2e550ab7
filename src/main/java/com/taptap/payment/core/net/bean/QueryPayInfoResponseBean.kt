/*
 * An existing transaction with the method it is paid with and its provider's params.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * methodType is null when absent and is passed to processPayment as it is. method picks the
 * payment, as for a new trade.
 */
@Serializable
data class QueryPayInfoResponseBean(
    var transaction: TapTapTransaction = TapTapTransaction(),
    var method: String = "",
    @SerialName("method_type")
    var methodType: PaymentMethodBean.Type? = null,
    @SerialName("provider_params")
    var providerParams: JsonElement? = null,
)
