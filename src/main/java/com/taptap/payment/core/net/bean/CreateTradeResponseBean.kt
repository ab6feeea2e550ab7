/*
 * The created transaction and the params its provider needs to process it.
 */
package com.taptap.payment.core.net.bean

import com.taptap.payment.protocol.bean.TapTapTransaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * With these defaults, a response missing a field still decodes. providerParams stays raw JSON for
 * the payment to decode.
 */
@Serializable
data class CreateTradeResponseBean(
    var transaction: TapTapTransaction = TapTapTransaction(),
    @SerialName("provider_params")
    var providerParams: JsonElement? = null,
)
