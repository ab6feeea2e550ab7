package com.bytedance.ttgame.module.asr.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recognition message of the speech engine, read from its JSON: the request id and the
 * candidate texts, best first. voiceTime is set by the SDK once the voice is uploaded.
 */
public class RecognitionResult {
    @SerializedName("reqid")
    public String reqid;

    /**
     * Best candidate first; Gson leaves it null when the JSON has no result key.
     */
    @SerializedName("result")
    public List<Candidate> result;

    /**
     * 0 until set, if the engine's JSON carries no voice_time.
     */
    @SerializedName("voice_time")
    public long voiceTime;

    public static class Candidate {
        @SerializedName("text")
        public String text;

        @Override
        public String toString() {
            return "Candidate{text='" + text + "'}";
        }
    }

    @Override
    public String toString() {
        return "RecognitionResult{reqid='" + reqid + "', result=" + result + ", voiceTime=" + voiceTime + "}";
    }
}
