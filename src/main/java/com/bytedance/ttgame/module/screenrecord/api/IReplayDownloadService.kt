/*
 * Supplies a download handler for each video and reports whether download and delete features are
 * available at all.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IReplayDownloadService : IModuleApi {
    /**
     * 获取视频下载 handler
     */
    fun obtainHandler(context: Context, videoFileInfo: VideoFileInfo): IVideoDownloadHandler

    /**
     * 是否支持[下载/删除]相关功能
     */
    fun isSupportDownload(): Boolean
}
