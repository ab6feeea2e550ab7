package com.bytedance.ttgame.module.gna.api;

/**
 * A network diagnosis request made by INetExperienceService; the caller drives it.
 */
public interface INetDiagnosisRequest {
    /**
     * Nothing runs until the caller calls start.
     */
    void start();

    void cancel();

    void doExtraCommand(String command, String extraMessage);

    void setUserExtraInfo(String userExtraInfo);
}
