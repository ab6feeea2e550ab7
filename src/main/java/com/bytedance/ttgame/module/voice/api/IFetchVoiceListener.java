package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the local path of a voice fetched by its id; the path is empty when the fetch failed.
 */
public interface IFetchVoiceListener {
    /**
     * vid is the id asked for, so several fetches in flight can be told apart.
     */
    void onAudioFinishFetchVid(String vid, String localPath, GSDKError error);
}
