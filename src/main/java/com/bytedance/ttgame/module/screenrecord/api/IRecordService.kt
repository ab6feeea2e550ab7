/*
 * Declares the recording side: capability checks, prepare, start and stop of capture, and access
 * to the recorded source video and audio for each roundId. startScreenRecord returns a String. The
 * pure getters return RecordVideoResult and RecordAudioResult directly instead of through a
 * callback.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi

interface IRecordService : IModuleApi {

    /**
     * 初始化
     *
     * 线程
     */
    @InternalApi
    fun init(context: Context)

    /**
     * 是否支持内录
     */
    fun isSupportInnerRecord(): Boolean

    /**
     * 是否支持声音内录
     */
    fun isSupportAudioInnerRecord(): Boolean

    /**
     *  通知屏录是否使用内置录制, 默认为内置录制
     */
    fun setUsingInnerRecord(useInnerRecord: Boolean)

    /**
     * 是否支持录屏
     *
     * 线程
     */
    fun isSupported(activity: Activity): Boolean

    /**
     * 是否支持录屏详细信息
     *
     * 线程 -1：未未知原因 0：支持 1：不支持（小于安卓7.0） 2：不支持（非内置录屏）
     */
    fun isSupportedDetail(activity: Activity): Int

    /**
     * 准备录屏
     *
     * 线程
     */
    fun prepare(activity: Activity, callback: ScreenRecordCallback)

    /**
     * 开始录屏
     *
     * 线程
     */
    fun startScreenRecord(config: RecordConfig): String

    /**
     * 停止录屏
     *
     * 线程
     */
    fun stopScreenRecord()

    /**
     * 获取当前已录制视频的毫秒时间戳
     */
    fun fetchCurrentRecordingTimestamp(): Long


    //=========================================================
    // 纯录屏API, 对外接口形式需与IRecorder保持一致
    //=========================================================
    fun getRecordSourceVideo(roundId: String, callback: GetRecordVideoCallback)
    /**
     * This overload adds an OutputFileType choice; the shorter overload above takes no file type.
     */
    fun getRecordSourceVideo(
        roundId: String,
        outputFileType: OutputFileType,
        callback: GetRecordVideoCallback
    )

    /**
     * These return their result directly rather than through a callback, and take only the
     * roundId.
     */
    fun getPureRecordVideo(roundId: String): RecordVideoResult
    fun getPureRecordAudio(roundId: String): RecordAudioResult
    fun deleteRecordSourceVideo(roundId: String)

    fun setRecordEventListener(listener: RecordEventListener)

    fun setRecordBitrate(highBitrate: Int, baseBitrate: Int, lowBitrate: Int)

    /**
     * Returns an IAudioTrackDataListener that callers can pass audio buffers to, in the format
     * that interface defines.
     */
    fun getAudioTrackDataListener(): IAudioTrackDataListener
}
