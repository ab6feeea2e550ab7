/*
 * Holds an error response body decoded with kotlinx.serialization; absent fields default to -1,
 * null or empty strings.
 */
package com.taptap.payment.checkout.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ResultErrorBean(
    var code: Int = -1,
    var error: String? = null,
    @SerialName("error_description") var description: String = "",
    @SerialName("msg") var message: String = ""
)
