/*
 * Describes one cloud video delivered to CloudRecordVideoResultListener; data-class equality and
 * copy cover all twelve fields.
 */
package com.bytedance.game.showmaker.api.cloud.model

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
    val videoName: String,
    val aliasId: String,
    val extra: String
)
