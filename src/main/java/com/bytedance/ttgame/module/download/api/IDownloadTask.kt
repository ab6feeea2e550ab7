/*
 * Handle to one download identified by id. It offers start, pause, delete with or without the
 * file, a status query, listener subscription, and speed and Wi-Fi limits.
 */
package com.bytedance.ttgame.module.download.api

interface IDownloadTask {

    val id: String

    fun start()

    fun delete(deleteFile: Boolean)

    fun pause()

    fun queryDownloadInfo(): DownloadStatusInfo

    fun subscribe(downloadListener: IDownloadListener)

    fun unSubscribe()

    fun setThrottleNetSpeed(throttleNetSpeed:Long)

    fun setOnlyWifi(onlyWifi:Boolean)

}
