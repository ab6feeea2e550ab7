/*
 * Declares the recording service contract: initialize with a Context, check device support,
 * prepare with an Activity, then start and stop recording. Results arrive through RecordCallback
 * and events through a RecordEventListener.
 */
package com.bytedance.game.showmaker.api.record

import android.app.Activity
import android.content.Context

/**
 * Implementations also expose recordInfoManager for the files of recorded rounds, and an optional
 * realtime audio listener that may be null.
 */
interface IRecordService {


    fun init(context: Context)

    fun fetchCurrentRecordingTimestamp(): Long

    /**
     * 判断设备兼容性
     * @param context
     */
    fun isSupported(context: Context): Boolean

    /**
     * 错误码
     */
    fun isSupportedDetail(context: Context): Int


    /**
     * 是否支持开启游戏内录音
     */
    fun isSupportAudioInnerRecord(): Boolean

    /**
     * 是否支持开启游戏内录像
     */
    fun isSupportVideoInnerRecord(): Boolean

    /**
     * 是否正在录制中
     */
    fun isRecording(): Boolean

    /**
     * 前置准备
     */
    fun prepare(activity: Activity, callback: RecordCallback<Boolean>)

    /**
     * 开始录制
     * @param config 录制配置
     */
    fun startRecord(config: RecordConfig, callback: RecordCallback<RecordResult>): String

    /**
     * 结束录制
     */
    fun stopRecord()

    fun setRecordEventListener(listener: RecordEventListener)

    /**
     * 用户管理单局录制信息
     */
    val recordInfoManager: IRecordInfoManager

    /**
     * 实时游戏内录音数据回调
     */
    val audioTrackDataListener: IAudioTrackDataListener?

}
