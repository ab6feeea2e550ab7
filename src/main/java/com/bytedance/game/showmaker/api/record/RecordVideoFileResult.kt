package com.bytedance.game.showmaker.api.record

import com.bytedance.game.showmaker.api.core.model.MakerError

/**
 * @param path 视频文件路径
 * @param offsetMs 视频包含的偏移时间(毫秒)
 * @param hasAudio 是否录制声音
 */
data class RecordVideoFileResult(
    val path: String,
    val offsetMs: Long = 0L,
    val hasAudio: Boolean = false,
    val error: MakerError
) {
    /**
     * Success depends only on error, so path may be set even when this returns false.
     */
    fun isSuccess() = error.isSuccess()
}
