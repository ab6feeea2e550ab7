package com.bytedance.ttgame.module.screenrecord.api

/**
 * 录屏事件
 *
 */
enum class RecordEvent {
    /**同步时间**/
    SYNC_TIME,

    /**首帧**/
    FIRST_FRAME
}
