package com.bytedance.ttgame.module.location.api.model.lbs

import com.google.gson.annotations.SerializedName

/**
 * One condition on a point's property: key, value and the comparison op, in that order.
 */
data class PoiFilter(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("op")
    var op: String? = null
)
