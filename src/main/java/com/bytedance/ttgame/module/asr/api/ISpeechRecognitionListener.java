package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the speech recognition engine's events: its init, the recording, the partial and final
 * recognition results and the volume of the voice. The record, volume and text events are
 * optional.
 */
public interface ISpeechRecognitionListener {
    void initSuccess(String message);

    void initFiled(GSDKError error);

    void engineStart(String message);

    void engineStop(String message);

    /**
     * Errors of the running engine, as against initFiled for its start.
     */
    void engineError(GSDKError error);

    /**
     * The record events have empty defaults, so implementers override only those they need.
     */
    default void startRecordSuccess() {
    }

    default void startRecordFailed(GSDKError error) {
    }

    default void stopRecordSuccess() {
    }

    default void stopRecordFailed(GSDKError error) {
    }

    default void cancelRecordSuccess() {
    }

    default void cancelRecordFailed(GSDKError error) {
    }

    /**
     * @param result the text recognized so far
     * @param voiceId the engine's whole message
     */
    void partialResult(String result, String voiceId);

    /**
     * level is the loudness of the voice while recording.
     */
    default void volumeLevel(double level) {
    }

    /**
     * The text of the final recognition result.
     */
    default void translateResult(String result) {
    }

    /**
     * The final result, after its voice was uploaded.
     */
    void finalResultSuccess(ASRResult result);

    /**
     * @param result the result without voice id when only the upload failed, else null
     */
    void finalResultFailed(ASRResult result, GSDKError error);
}
