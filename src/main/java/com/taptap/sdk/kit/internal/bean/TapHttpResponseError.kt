package com.taptap.sdk.kit.internal.bean

import kotlinx.serialization.Serializable

/**
 * The data of a failed TapTap server answer: the error name, a business code and a message.
 */
@Serializable
data class TapHttpResponseError(
    val code: Int? = null,
    val error: String? = null,
    val msg: String? = null,
)
