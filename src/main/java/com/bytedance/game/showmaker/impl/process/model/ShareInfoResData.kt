/*
 * Gson model of a share reply carrying info text and a share id, both nullable with empty
 * defaults.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class ShareInfoResData(
    @SerializedName("info")
    val info: String? = "",
    @SerializedName("share_id")
    val shareId: String? = ""
)
