/*
 * Receives per-task progress via onProgress, and via onResult a MakerError with a video list that
 * defaults to empty.
 */
package com.bytedance.game.showmaker.api.cloud.model

import com.bytedance.game.showmaker.api.core.model.MakerError

interface CloudRecordVideoResultListener {
    fun onResult(
        makerError: MakerError,
        taskId: String,
        videoList: List<CloudRecordResult> = ArrayList()
    )

    fun onProgress(taskId: String, p: Float)
}
