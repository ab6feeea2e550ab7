package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.monitor.Monitor

/**
 * Reports the start and end of a task's downloads and uploads as monitor events, tagged with the
 * task id when there is one.
 */
class TaskTracker(private val taskId: String?) {

    /**
     * A null taskId is sent as an empty string, so every event carries task_id.
     */
    private fun event(name: String) = Monitor.eventFactory.newEvent(name).extra("task_id", taskId ?: "")

    fun downloadStart(info: String) {
        // Start events carry only the caller's info text; results come with the end events.
        event("sm_download_start").extra("info", info).report()
    }

    fun downloadEnd(error: MakerError, downloadInfo: MakerDownloadInfo, retryCount: Int) {
        // Result and extra code go as categories and the retry count as a metric, so ends can be
        // grouped by outcome; downloadInfo is sent as text.
        event("sm_download_end")
            .category("result", error.code)
            .category("extra_code", error.extraErrorCode)
            .metric("retry_count", retryCount)
            .extra("info", downloadInfo.toString())
            .report()
    }

    fun uploadStart(info: String) {
        event("sm_upload_start").extra("info", info).report()
    }

    fun uploadVideoEnd(
        totalSize: Long,
        fileCount: Int,
        progress: Float,
        uploadSdkType: Int,
        sliceSize: Int,
        maxSpeed: Int,
        socketNumber: Int,
        videoConcurrentNumber: Int,
        makerError: MakerError
    ) {
        // The error code is the result category; the whole error also goes as text in extra.
        event("sm_upload_video_end")
            .category("result", makerError.code)
            .category("upload_sdk_type", uploadSdkType)
            .metric("total_size", totalSize)
            .metric("file_count", fileCount)
            .metric("progress", progress)
            .metric("slice_size", sliceSize)
            .metric("max_speed", maxSpeed)
            .metric("socket_number", socketNumber)
            .metric("video_concurrent_number", videoConcurrentNumber)
            .extra("error", makerError.toString())
            .report()
    }

    fun uploadPictureEnd(
        totalSize: Long,
        fileCount: Int,
        progress: Float,
        uploadSdkType: Int,
        maxSpeed: Int,
        makerError: MakerError
    ) {
        // Like the video end event, but without slice size, socket number or concurrency figures.
        event("sm_upload_picture_end")
            .category("result", makerError.code)
            .category("upload_sdk_type", uploadSdkType)
            .metric("total_size", totalSize)
            .metric("file_count", fileCount)
            .metric("progress", progress)
            .metric("max_speed", maxSpeed)
            .extra("error", makerError.toString())
            .report()
    }
}
