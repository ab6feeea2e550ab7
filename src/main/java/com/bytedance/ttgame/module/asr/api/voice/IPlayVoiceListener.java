package com.bytedance.ttgame.module.asr.api.voice;

import com.bytedance.ttgame.base.GSDKError;

import java.io.File;

/**
 * Receives the playback of recognized voices: the download of each voice, its start, its end,
 * and any error.
 */
public interface IPlayVoiceListener {
    /**
     * file is where the downloaded voice of voiceId was stored.
     */
    default void onDownLoadSuccess(String voiceId, File file) {
    }

    void onStart(String voiceId);

    void onError(GSDKError error);

    void onComplete(String voiceId);
}
