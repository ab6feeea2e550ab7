/*
 * Receiver for voice session events. Subclasses must supply onSuccess and onError, while every
 * other hook has an empty body and needs overriding only where it is wanted.
 */
package com.bytedance.ttgame.module.rtc.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 音频回调
 *
 */

public abstract class AudioCallback {
    public abstract void onSuccess(AudioResult audioResult);
    public abstract void onError(GSDKError gsdkError);
    /**
     * totalVolume arrives separately from the per-user array entries.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] audioVolumeInfos, int totalVolume){}
    public void onConnectionLost(){}
    public void onLeaveChannel(){}
    public void onMuteAllRemoteAudio(String uid, boolean mute){}
    public void onNetworkQuality(String uid, int txQuality, int rxQuality){}
    public void onUserJoined(String uid, int elapsed){}
    public void onUserMuteAudio(String uid, boolean mute){}
    public void onUserOffline(String uid, int reason){}

}
