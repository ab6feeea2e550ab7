package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the recording of a voice message: its start, volume, the countdown of its last
 * seconds, its end and the upload of the recorded voice.
 */
public interface IRecordVoiceListener {
    void onStart();

    void onAudioVolume(double db);

    void onError(GSDKError error);

    /**
     * @param leftMs time left before the recording reaches its limit
     */
    void onTick(long leftMs);

    /**
     * The recording reached its time limit.
     */
    void onTickFinish();

    /**
     * Ends a recording with only its length; the overload below adds the file id.
     */
    void onComplete(long duration);

    /**
     * A recording ended without upload; uniqueId names its local file for a later upload.
     */
    void onComplete(long duration, String uniqueId);

    /**
     * Two upload overloads: one with the full VoiceInfo, one with just the voice id.
     */
    void onUploadSuccess(VoiceInfo info);

    void onUploadSuccess(String voiceId);
}
