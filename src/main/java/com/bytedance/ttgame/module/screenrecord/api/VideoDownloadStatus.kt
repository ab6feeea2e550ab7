package com.bytedance.ttgame.module.screenrecord.api

/**
 * 录屏视频下载到本地的状态
 * */
object VideoDownloadStatus {
    /**
     * 闲置状态
     */
    const val DOWNLOAD_IDLE = 0
    /**
     * 下载中
     */
    const val DOWNLOAD_ING = 1
    /**
     * 下载完成
     */
    const val DOWNLOAD_SUCCESS = 2
    /**
     * 下载失败
     */
    const val DOWNLOAD_FAILED = 3
    /**
     * 文件被移除
     */
    const val DOWNLOAD_DELETE = 4
}
