/*
 * Mutable holder for these settings; as a data class it gets generated equality, copy and toString
 * over all ten constructor fields.
 */
package com.bytedance.ttgame.module.screenrecord.api

data class Config(
    var quality: Quality?,
    var cutMode: CutMode?,
    var serverId: Int,
    var roleId: String?,
    var audioEngineType: AudioEngineType,
    var audioPath: String?,
    var videoOffset: Long,
    var audioOffset: Long,
    var uploadMaxSpeed: Int,
    var downloadMaxSpeed: Long
) {
}
