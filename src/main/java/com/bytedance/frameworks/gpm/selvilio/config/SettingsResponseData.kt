/*
 * Top-level settings response; isSuccess compares message with "success" ignoring case.
 */
package com.bytedance.frameworks.gpm.selvilio.config

import com.google.gson.annotations.SerializedName

data class SettingsResponseData(
    @SerializedName("message") var message: String = "",
    var data: Data? = null
) {
    val isSuccess: Boolean
        get() = "success".equals(message, true)
}
