/*
 * Contract for one video download: subscribe, start, query status, delete.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface IVideoDownloadHandler {

    fun subscribe(downloadCallback: IDownloadCallback)

    fun unSubscribe()

    fun queryDownloadInfo(): VideoStatusInfo

    fun start()

    fun delete()
}
