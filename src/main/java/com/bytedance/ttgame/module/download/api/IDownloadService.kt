/*
 * Module API for downloads. The url-keyed start, delete, pause and resume calls return an Int.
 * obtainDownloadTask and obtainDownloadMultiTask return nullable task handles for finer control.
 */
package com.bytedance.ttgame.module.download.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IDownloadService: IModuleApi {


    /**
     * The callback defaults to null, so a download can start without a listener.
     */
    fun startDownload(configInfo: DownloadConfig, callback: IDownloadListener? = null): Int

    fun deleteDownload(url: String): Int


    fun pauseDownload(url: String): Int

    fun resumeDownload(url: String): Int


    fun queryDownloadInfo(url: String): DownloadData?

    fun setDownlodingTaskCountMax(maxTaskCount: Int) : Boolean

    fun getDownlodingTaskCountMax() : Int

    fun setThrottleNetSpeed(url: String, throttleNetSpeed: Long)

    fun obtainDownloadTask(downloadConfig: DownloadConfig): IDownloadTask?

    fun obtainDownloadMultiTask(downloadMultiConfig: DownloadMultiConfig): IDownloadMultiTask?
}
