/*
 * Holds the video details passed to CloudRecordVideoExistCallback; both fields default to empty
 * strings.
 */
package com.bytedance.game.showmaker.api.cloud.model

data class VideoExistInfo(
    val videoName: String = "",
    val recordExtra: String = ""
)
