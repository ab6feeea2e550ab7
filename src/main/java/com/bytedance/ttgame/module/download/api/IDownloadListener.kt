/*
 * Receives the start, progress, failure, success, pause and deletion events of a single download,
 * each with a DownloadStatusInfo.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadListener {

    fun onStart(statusInfo: DownloadStatusInfo)

    fun onProgress(statusInfo: DownloadStatusInfo)

    fun onFailed(statusInfo: DownloadStatusInfo)

    fun onSuccess(statusInfo: DownloadStatusInfo)

    fun onPause(statusInfo: DownloadStatusInfo)

    fun onDelete(statusInfo: DownloadStatusInfo)

}
