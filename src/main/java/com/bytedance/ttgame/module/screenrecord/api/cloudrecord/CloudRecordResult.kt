/*
 * Value type for one cloud-recorded video: its identifiers, URLs, size, duration, checksum and
 * extra data, as handed to video result callbacks.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

/**
 * As a data class, equals, hashCode and copy cover all twelve constructor properties.
 */
data class CloudRecordResult(
        val aid: String,
        val vid: String,
        val playUrl: String,
        val coverUrl: String,
        val createTime: String,
        val battleId: String,
        val size: Int,
        val duration: Int,
        val md5: String,
        val video_name: String,
        val aliasId : String,
        val extra: String,
)
