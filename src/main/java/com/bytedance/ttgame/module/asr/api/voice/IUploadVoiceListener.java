package com.bytedance.ttgame.module.asr.api.voice;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the result of uploadAudioFile. Each call gets either a voice id on success or a
 * GSDKError on failure.
 */
public interface IUploadVoiceListener {
    /**
     * 上传成功回调
     *
     * @param voiceId 语音唯一标示
     */
    void onUploadSuccess(String voiceId);

    /**
     * 上传失败回调
     *
     * @param error 错误码
     */
    void onError(GSDKError error);
}
