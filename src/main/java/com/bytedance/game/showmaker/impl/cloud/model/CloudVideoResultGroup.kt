/*
 * Gson-mapped list of cloud videos plus the server's suggested delay before the next query,
 * converted to milliseconds.
 */
package com.bytedance.game.showmaker.impl.cloud.model

import com.google.gson.annotations.SerializedName

class CloudVideoResultGroup {

    @SerializedName("video_list")
    var videoList: List<CloudVideoResultData>? = null
        private set

    @SerializedName("recommend_next_time")
    val recommendNextTime = 300L

    /**
     * Converts seconds to milliseconds, so 5 gives 5000, and zero or a negative value falls back
     * to 300000.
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
