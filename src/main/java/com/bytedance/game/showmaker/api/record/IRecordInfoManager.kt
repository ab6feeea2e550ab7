/*
 * Declares per-round access to recorded media keyed by roundId: synchronous audio and video file
 * queries, an asynchronous mixed-file query answered through RecordCallback, deletion of one or
 * all rounds, and a JSON dump.
 */
package com.bytedance.game.showmaker.api.record

import org.json.JSONException
import org.json.JSONObject

/**
 * 用户管理单局录制信息接口, 包含视频与音频文件
 */
interface IRecordInfoManager {


    fun getRecordAudioFile(roundId: String): RecordAudioFileResult

    fun getRecordVideoFile(roundId: String): RecordVideoFileResult


    /**
     * 获取单局的音视频文件, 包含视频与所有的音频文件
     */
    fun getRecordMixMediaFile(
        roundId: String,
        type: MixMediaType,
        callback: RecordCallback<MixMediaFileResult>
    )

    /**
     * 提供用户调用删除录制文件的能力
     */
    fun deleteRecordInfo(roundId: String)

    /**
     * 提供用户调用删除所有录制文件的能力
     */
    fun clearAllRecordInfo()

    /**
     * 获取当前游戏所有录制的信息
     */
    @Throws(JSONException::class)
    fun dumpRecordInfo(): JSONObject

}
