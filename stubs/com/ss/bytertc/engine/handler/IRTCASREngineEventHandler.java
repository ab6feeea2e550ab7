package com.ss.bytertc.engine.handler;

/** Stand-in for the RTC SDK's speech recognition callbacks (com.ss.bytertc.engine.handler). */
public interface IRTCASREngineEventHandler {
    void onSuccess();

    void onMessage(String message);

    void onError(int error, String message);

    void onClose();

    void onRecordingVolume(int currentVolume);
}
