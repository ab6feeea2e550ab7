package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A top-up accumulation offer: the sum paid so far and the gift of each level.
 */
data class AccumulAtion(
    @SerializedName("activity_id")
    var activityId: Long? = null,
    @SerializedName("current_sum")
    var currentSum: Long? = null,
    @SerializedName("start_time")
    var startTime: Long? = null,
    @SerializedName("end_time")
    var endTime: Long? = null,
    @SerializedName("version")
    var version: Int? = null,
    @SerializedName("gift")
    var gift: String? = null,
    @SerializedName("details")
    var details: List<AccumulAtionDetail>? = null
) : Serializable

/**
 * One level of an accumulation offer.
 */
data class AccumulAtionDetail(
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("coin_number")
    var coinNumber: Long? = null,
    @SerializedName("item_number")
    var itemNumber: Long? = null,
    @SerializedName("level_config")
    var levelConfig: Long? = null
) : Serializable
