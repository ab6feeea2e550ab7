package com.ss.ttvideoengine;

/** Stand-in for the video engine's info event (com.ss.ttvideoengine): how much of a play came from the preload cache. */
public class VideoEngineInfos {
    private final String key;
    private final String usingMDLPlayTaskKey;
    private final long usingMDLHitCacheSize;

    public VideoEngineInfos(String key, String usingMDLPlayTaskKey, long usingMDLHitCacheSize) {
        this.key = key;
        this.usingMDLPlayTaskKey = usingMDLPlayTaskKey;
        this.usingMDLHitCacheSize = usingMDLHitCacheSize;
    }

    public String getKey() {
        return key;
    }

    public String getUsingMDLPlayTaskKey() {
        return usingMDLPlayTaskKey;
    }

    public long getUsingMDLHitCacheSize() {
        return usingMDLHitCacheSize;
    }
}
