package com.taptap.sdk.kit.internal.bean

import kotlinx.serialization.Serializable

/**
 * The data of a failed TapTap server answer: the error name, a business code and a message. It is
 * the failure of the call's result as well.
 */
@Serializable
data class TapHttpResponseError(
    val code: Int? = null,
    val error: String? = null,
    val msg: String? = null,
) : Exception() {
    /**
     * message reads msg, so a caught failure shows the server's own message.
     */
    override val message: String?
        get() = msg
}
