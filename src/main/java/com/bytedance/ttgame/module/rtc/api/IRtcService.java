/*
 * Contract for the voice chat module, looked up as a module API. init takes an RtcConfig, joinRoom
 * reports through an AudioCallback, and most other calls return an int status whose meaning is set
 * by the implementation.
 */
package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IRtcService extends IModuleApi {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * tag.
     */
    String TAG = "{gsdk_voice}";

    void init(RtcConfig rtcConfig);

    /**
     * Deprecated in favour of the overload below, which also takes an Activity.
     */
    @Deprecated
    int setAudioSendMode(RangeAudioMode sendMode);

    int setAudioSendMode(Activity activity, RangeAudioMode sendMode);

    int setAudioReceiveMode(RangeAudioMode receiveMode);

    @Deprecated
    int disableMicrophone(boolean disable);

    int disableMicrophone(Activity activity, boolean disable);

    int setClientRole(int role);

    void joinRoom(Activity activity, String rtcRoomId, String token, String rangeRoomId, AudioCallback callback);

    void adjustRemoteAudioVolume(String uid, int volume);

    int adjustRecordingSignalVolume(int volume);

    int adjustPlaybackSignalVolume(int volume);

    int muteUserByUid(String uid, boolean mute);

    int muteAllUsers(boolean mute);

    int renewToken(String token);

    void leaveRoom();

    int enableRangeAudio(boolean enable);

    int enableLocalAudio(Activity activity, boolean enable);

    int setDefaultLocalAudioEnable(boolean enable);

    int updateSelfPosition(int x, int y, int z);

    int updateAudioReceiveRange(int min, int max);

    int configTeamId(String teamId);

    void setAudioPerfProfile(AudioPerfProfile audioPerfProfile);
}
