/*
 * Receives the upload outcome for one recognition result and turns it into the ASRResult that goes
 * to the service's mListener. It keeps the text, the result and the duration captured in
 * uploadVoice. Both paths serialize the result with the service's Gson.
 */
package com.bytedance.ttgame.module.asr

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.asr.api.ASRResult
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener
import com.bytedance.ttgame.module.asr.entity.RecognitionResult

import gsdk.impl.asr.DEFAULT.AsrErrorConverter
import gsdk.impl.asr.DEFAULT.AsrLogger

class UploadResultListener(private val text: String, private val speechService : SpeechRecognitionService, private val result: RecognitionResult, private val voiceTime: Long) : IUploadVoiceListener {
    override fun onError(gsdkError: GSDKError) {
        // On failure there is no voice id and the duration is 0. The error code and message are
        // passed through AsrErrorConverter unchanged.
        val errorResult = ASRResult(text, null, 0, speechService.mGson.toJson(result))
        AsrLogger.logUploadResult("upload failed, errorCode = " + gsdkError.code + " & errorMsg = " + gsdkError.message + " & result = " + errorResult)
        speechService.mListener?.finalResultFailed(errorResult, AsrErrorConverter.toGsdkError(gsdkError.code, gsdkError.message))
    }

    override fun onUploadSuccess(voiceId: String) {
        // Set before toJson so the serialized JSON includes the recording duration.
        result.voiceTime = voiceTime
        val asrResult = ASRResult(text, voiceId, voiceTime, speechService.mGson.toJson(result))
        AsrLogger.logUploadResult("upload success, result = $asrResult")
        speechService.mListener?.finalResultSuccess(asrResult)
    }
}
