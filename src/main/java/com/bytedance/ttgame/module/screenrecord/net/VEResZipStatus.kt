package com.bytedance.ttgame.module.screenrecord.net

/**
 * Update state of a resource zip; UNKNOWN means no comparison has been made.
 */
enum class VEResZipStatus {
    UNKNOWN,//未知
    NEED_UPDATE,//需要更新
    NEWEST //已经最新
}
