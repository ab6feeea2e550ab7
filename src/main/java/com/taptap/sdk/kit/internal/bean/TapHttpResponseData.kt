package com.taptap.sdk.kit.internal.bean

/**
 * A successful server answer: its HTTP code and its data as JSON text.
 */
data class TapHttpResponseData(
    val httpCode: Int,
    val data: String,
)
