/*
 * Holds one downloaded video's record as read-only values: identifiers, source and cover URLs,
 * local video and cover paths, a type code, task id, template extras and md5.
 */
package com.bytedance.ttgame.module.screenrecord

/**
 * As a data class it gets value-based equals, hashCode, copy and componentN functions from these
 * eleven properties.
 */
data class DownloadedVideo(val vid: String,
                           val aid: String,
                           val shareId: String,
                           val url: String,
                           val type: Int,
                           val localPath: String,
                           val taskId: String,
                           val coverUrl: String,
                           val coverPath: String,
                           val templateExtra: String,
                           val md5: String)
