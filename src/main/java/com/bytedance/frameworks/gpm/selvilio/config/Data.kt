/*
 * Holds the settings map that Gson reads from the response's data object.
 */
package com.bytedance.frameworks.gpm.selvilio.config

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("settings") var settings: Map<String, Any?>? = null
)
