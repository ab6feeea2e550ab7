/*
 * Listener for the lifecycle of one video download; every event, including progress, carries a
 * VideoStatusInfo.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface IDownloadCallback {
    fun onProgress(statusInfo: VideoStatusInfo)

    fun onSuccess(statusInfo: VideoStatusInfo)

    fun onDeleted(statusInfo: VideoStatusInfo)

    fun onFailed(statusInfo: VideoStatusInfo)
}
