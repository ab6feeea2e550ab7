package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The goods list of a query, with the accumulation offers beside it.
 */
data class Data(
    @SerializedName("goods")
    var goods: List<Goods>?,
    @SerializedName("accumulations")
    var accumulAtions: List<AccumulAtion>?
) : Serializable
