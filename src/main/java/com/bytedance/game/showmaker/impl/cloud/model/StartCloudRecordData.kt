/*
 * Gson-mapped reply to starting a cloud recording, carrying the alias ID and the suggested delay
 * before the next query.
 */
package com.bytedance.game.showmaker.impl.cloud.model

import com.google.gson.annotations.SerializedName

class StartCloudRecordData {

    @SerializedName("alias_id")
    var aliasId: String = ""

    @SerializedName("recommend_next_time")
    var recommendNextTime: Long = 300L

    /**
     * Zero or negative seconds fall back to 300000 ms, and otherwise 10 becomes 10000.
     */
    val nextTimeMs: Long
        get() {
            return if (recommendNextTime <= 0L) {
                300 * 1000L
            } else {
                recommendNextTime * 1000
            }
        }

}
