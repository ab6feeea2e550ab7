/*
 * Event passed to RecordEventListener: an integer code from the companion constants plus an
 * optional, mutable payload.
 */
package com.bytedance.game.showmaker.api.record

/**
 * 录制过程中的事件
 */
data class RecorderEvent(
    val event: Int,
    var data: Any? = null
) {
    companion object {
        /**
         * 视频第一帧事件
         */
        const val EVENT_VIDEO_FIRST_FRAME = 1

        /**
         * 同步录制时间戳事件
         */
        const val EVENT_SYNC_RECORDING_TIMESTAMP = 2
    }
}
