/*
 * Immutable record of one recognition outcome: the recognized text, the voice resource id, the
 * recording duration and the raw response string, each set once in the constructor.
 */
package com.bytedance.ttgame.module.asr.api;

/**
 * 转换结果
 */
public class ASRResult {
    private final String translateResult;
    private final String voiceId;
    private final long voiceTime;
    private final String originalData;
    public ASRResult(String translateResult, String voiceId, long voiceTime, String originalData) {
        this.translateResult = translateResult;
        this.voiceId = voiceId;
        this.voiceTime = voiceTime;
        this.originalData = originalData;
    }

    /**
     * 录音转文字的结果
     */
    public String getTranslateResult() {
        return translateResult;
    }

    /**
     * 录音的资源ID
     */
    public String getVoiceId() {
        return voiceId;
    }

    /**
     * 录音时长
     */
    public long getVoiceTime() {
        return voiceTime;
    }

    public String getOriginalData() {
        return originalData;
    }

    /**
     * Wraps the three string fields in single quotes and prints voiceTime bare; null strings
     * appear as 'null'.
     */
    @Override
    public String toString() {
        return "ASRResult{" +
                "translateResult='" + translateResult + '\'' +
                ", voiceId='" + voiceId + '\'' +
                ", voiceTime=" + voiceTime +
                ", originalData='" + originalData + '\'' +
                '}';
    }
}
