package com.taptap.sdk.kit.internal.bean

import kotlinx.serialization.Serializable

/**
 * The envelope of a TapTap server answer: success, and the data or, on failure, the error.
 */
@Serializable
data class TapHttpResponse<T>(
    val success: Boolean? = null,
    val data: T? = null,
)
