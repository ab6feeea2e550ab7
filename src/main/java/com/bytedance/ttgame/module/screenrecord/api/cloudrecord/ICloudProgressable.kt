package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

/**
 * 获取高光视频的task的进度。
 */
interface ICloudProgressable {
    /**
     * @param staskId ：任务id
     * @param progress ：进度
     */
    fun onProgress(staskId: String, progress: Float)
}
