/*
 * Contract for a single recorder unit: prepare with an Activity, then start with a config, video
 * path and roundId, which returns an Int. Stop, pause and resume each report a Boolean.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.app.Activity

/**
 * 屏录单元
 * 设计：单依赖类，封装成立单元
 */
interface IRecorder {
    /**
     * 线程
     */
    fun prepare(activity: Activity)

    fun setRecordEventListener(listener: RecordEventListener?)

    /**
     * 线程
     *
     * iRecordCallback: IRecorderCallback 保持不变
     * 需要将boolean返回值实现成回调形式
     */
    fun start(config: RecordConfig, videoPath: String, roundId: String): Int

    /**
     * 线程
     */
    fun stop(): Boolean

    /**
     * 获取当前已录制视频的毫秒时间戳
     */
    fun fetchCurrentRecordingTimestamp(): Long

    fun pause(): Boolean

    fun resume(): Boolean
}
