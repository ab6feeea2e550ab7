/*
 * Integer codes for the lifecycle states of a download: initial, running, success, failure, pause,
 * deletion, retry and delayed retry. The values run from 0 to 7 with no gaps, so each state has
 * its own code.
 */
package com.bytedance.ttgame.module.download.api

object DownloadState {
    /**
     * 初始化
     */
    const val DOWNLOAD_INIT = 0
    /**
     * 下载中
     */
    const val DOWNLOAD_ING = 1
    /**
     * 下载成功
     */
    const val DOWNLOAD_SUCCESS = 2
    /**
     * 失败状态
     */
    const val DOWNLOAD_FAILED = 3
    /**
     * 暂停状态
     */
    const val DOWNLOAD_PAUSE = 4
    /**
     * 删除
     */
    const val DOWNLOAD_DELETE = 5
    /**
     * 重试
     */
    const val DOWNLOAD_RETRY = 6

    const val DOWNLOAD_DELAY_RETRY = 7




}
