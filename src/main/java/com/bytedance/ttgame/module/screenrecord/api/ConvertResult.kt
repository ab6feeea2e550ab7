/*
 * Immutable result record of ids, remote URLs, local paths and an md5 string, all non-null, with
 * an Int video type.
 */
package com.bytedance.ttgame.module.screenrecord.api

data class ConvertResult(
    val aid: String,
    val shareId: String,
    val videoId: String,
    val taskId: String,
    val videoUrl: String,
    val localVideoPath: String,
    val videoType: Int,
    val coverUrl: String,
    val coverPath: String,
    val templateExtra: String,
    val md5: String
) {
}
