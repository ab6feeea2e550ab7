/*
 * Handle to a batch download identified by id. It can be started, paused, deleted with or without
 * its files, queried for a DownloadMultiStatusInfo, throttled or limited to Wi-Fi.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadMultiTask {

    val id: String

    fun start()

    fun delete(deleteFile: Boolean)

    fun pause()

    fun queryDownloadInfo(): DownloadMultiStatusInfo


    fun subscribeMulti(downloadMultiListener: IDownloadMultiListener)

    fun unSubscribeMulti()

    /**
     * Takes a per-file IDownloadListener, separate from the batch listener given to
     * subscribeMulti.
     */
    fun subscribe(downloadListener: IDownloadListener)

    fun unSubscribe()

    fun setThrottleNetSpeed(throttleNetSpeed:Long)

    fun setOnlyWifi(onlyWifi:Boolean)


}
