package com.ss.ttvideoengine;

/** Stand-in for the video engine's info callback (com.ss.ttvideoengine). */
public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
