/*
 * Batch counterpart of IDownloadListener. It reports the same six events (start, progress,
 * failure, success, pause and deletion) for a whole multi-file download, each with a
 * DownloadMultiStatusInfo.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadMultiListener {

    fun onMultiStart(multiStatusInfo: DownloadMultiStatusInfo)

    fun onMultiProgress(multiStatusInfo: DownloadMultiStatusInfo)

    fun onMultiFailed(multiStatusInfo: DownloadMultiStatusInfo)

    fun onMultiSuccess(multiStatusInfo: DownloadMultiStatusInfo)

    fun onMultiPause(multiStatusInfo: DownloadMultiStatusInfo)

    fun onMultiDelete(multiStatusInfo: DownloadMultiStatusInfo)

}
