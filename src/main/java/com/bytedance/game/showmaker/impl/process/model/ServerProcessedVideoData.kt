/*
 * Gson wrapper whose trans_ret array holds the processed videos.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class ServerProcessedVideoData(
    @SerializedName("trans_ret")
    val videos: List<ProcessedVideo>
)
