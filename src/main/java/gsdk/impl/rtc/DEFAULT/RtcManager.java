package gsdk.impl.rtc.DEFAULT;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.module.rtc.RtcService;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.ss.bytertc.engine.GameRTCEngine;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONObject;

/**
 * The real-time voice of IRtcService on the RTC engine: one room at a time, whose events go to
 * the AudioCallback of the join; the engine lives from the join to the leave. Settings made before the join (local audio, microphone, range
 * audio, team, modes) are applied when the room is joined. Calls that need the room give -1
 * outside of one; otherwise the engine's result.
 */
public class RtcManager implements IGameRTCEventHandler {
    private static final String TAG = "{gsdk_voice}";

    private final RtcService service;
    private final ApiLogger apiLogger = new ApiLogger();
    private GameRTCEngine engine;
    private AudioCallback callback;
    private String roomId;
    private String joiningRoomId;
    private String uid;
    private boolean defaultLocalAudioEnable = true;
    private boolean microphoneDisabled;
    private boolean rangeAudio;
    private String teamId;
    private RangeAudioMode sendMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    private RangeAudioMode receiveMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    private int clientRole = RtcConfig.CLIENT_ROLE_BROADCASTER;

    /** Logs each API call of the voice service with what it was given. */
    public static class ApiLogger {
        public void log(String api, String params) {
            RtcLog.info(TAG, "api: %s, params: %s", api, params);
        }
    }

    public RtcManager(RtcService service) {
        this.service = service;
    }

    public ApiLogger getApiLogger() {
        return apiLogger;
    }

    public String getRoomId() {
        return roomId;
    }

    public int setDefaultLocalAudioEnable(boolean enable) {
        defaultLocalAudioEnable = enable;
        return 0;
    }

    public void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback) {
        this.callback = callback;
        if (engine == null) {
            GameRTCEngineConfig config = new GameRTCEngineConfig();
            config.appId = service.getRtcAppId();
            engine = GameRTCEngine.create(activity.getApplicationContext(), config, this, "");
        }
        if (engine == null) {
            callback.onError(RtcErrors.create(-1001, "rtc engine can't be created", ""));
            return;
        }
        GameRTCRoomConfig roomConfig = new GameRTCRoomConfig();
        roomConfig.roomType = GameRTCRoomConfig.RoomType.RTC_ROOM_TEAM;
        roomConfig.enableRangeAudio = rangeAudio;
        this.uid = uid;
        joiningRoomId = roomId;
        int result = engine.joinRoom(roomId, uid, token, roomConfig);
        if (result != 0) {
            joiningRoomId = null;
            callback.onError(RtcErrors.create(result == -2 ? -11 : -1001, "join room failed: " + result, ""));
        }
    }

    public int renewToken(String token) {
        return inRoom() ? engine.updateToken(roomId, token) : -1;
    }

    public void leaveRoom() {
        if (inRoom()) {
            engine.leaveRoom(roomId);
        }
    }

    public int setClientRole(int role) {
        if (role < RtcConfig.CLIENT_ROLE_BROADCASTER || role > RtcConfig.CLIENT_ROLE_SILENT_AUDIENCE) {
            return -2;
        }
        clientRole = role;
        return inRoom() ? engine.enableAudioSend(roomId, sending()) : 0;
    }

    public int disableMicrophone(boolean disable) {
        microphoneDisabled = disable;
        return inRoom() ? engine.enableMicrophone(roomId, microphoneOn()) : 0;
    }

    public int enableLocalAudio(boolean enable) {
        defaultLocalAudioEnable = enable;
        return inRoom() ? engine.enableMicrophone(roomId, microphoneOn()) : 0;
    }

    /** Range audio applies to the rooms joined after it is set. */
    public int enableRangeAudio(boolean enable) {
        rangeAudio = enable;
        return 0;
    }

    public int muteAllUsers(boolean mute) {
        return inRoom() ? engine.setPlaybackVolume(mute ? 0 : 100) : -1;
    }

    public int muteUserByUid(String uid, boolean mute) {
        return inRoom() ? engine.enableAudioReceive(roomId, uid, !mute) : -1;
    }

    public void adjustRemoteAudioVolume(String uid, int volume) {
        if (inRoom()) {
            engine.setRemoteAudioPlaybackVolume(roomId, uid, volume);
        }
    }

    public int adjustRecordingSignalVolume(int volume) {
        return engine == null ? -1 : engine.setRecordingVolume(volume);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return engine == null ? -1 : engine.setPlaybackVolume(volume);
    }

    public int configTeamId(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return -2;
        }
        this.teamId = teamId;
        return 0;
    }

    /** Sending to the team or the world needs range audio and a team; UNDEFINED stops sending. */
    public int setAudioSendMode(RangeAudioMode mode) {
        if (mode != RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED && (!rangeAudio || TextUtils.isEmpty(teamId))) {
            return -1;
        }
        sendMode = mode;
        return inRoom() ? engine.enableAudioSend(roomId, sending()) : 0;
    }

    public int setAudioReceiveMode(RangeAudioMode mode) {
        if (mode != RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED && (!rangeAudio || TextUtils.isEmpty(teamId))) {
            return -1;
        }
        receiveMode = mode;
        return 0;
    }

    public int updateAudioReceiveRange(int min, int max) {
        return inRoom() ? engine.updateReceiveRange(roomId, new GameRTCReceiveRange(min, max)) : -1;
    }

    public int updateSelfPosition(int x, int y, int z) {
        return inRoom() ? engine.updatePosition(roomId, new GameRTCPositionInfo(x, y, z)) : -1;
    }

    public void setAudioPerfProfile(AudioPerfProfile profile) {
        if (engine == null) {
            return;
        }
        switch (profile) {
            case AUDIO_PERF_PROFILE_LOW:
                engine.setAudioProfile(GameRTCEngine.AudioProfileType.AUDIO_PROFILE_FLUENT);
                break;
            case AUDIO_PERF_PROFILE_MID:
                engine.setAudioProfile(GameRTCEngine.AudioProfileType.AUDIO_PROFILE_STANDARD);
                break;
            case AUDIO_PERF_PROFILE_HIGH:
                engine.setAudioProfile(GameRTCEngine.AudioProfileType.AUDIO_PROFILE_HD);
                break;
            default:
                engine.setAudioProfile(GameRTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT);
                break;
        }
    }

    private boolean inRoom() {
        return engine != null && roomId != null;
    }

    private boolean microphoneOn() {
        return defaultLocalAudioEnable && !microphoneDisabled;
    }

    /** Audiences don't send; with range audio only a send mode does. */
    private boolean sending() {
        return clientRole == RtcConfig.CLIENT_ROLE_BROADCASTER
                && (!rangeAudio || sendMode != RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED);
    }

    @Override
    public void onJoinRoomResult(String roomId, String uid, JoinRoomErrorCode errorCode, boolean isRejoinMode, int elapsedTime) {
        if (!TextUtils.equals(roomId, joiningRoomId)) {
            return;
        }
        joiningRoomId = null;
        AudioCallback cb = callback;
        if (errorCode != JoinRoomErrorCode.JOIN_ROOM_SUCCESS) {
            if (cb != null) {
                cb.onError(RtcErrors.create(errorCode.value(), "join room failed", ""));
            }
            return;
        }
        this.roomId = roomId;
        engine.enableMicrophone(roomId, microphoneOn());
        engine.enableAudioSend(roomId, sending());
        if (cb != null) {
            cb.onSuccess(new AudioResult(roomId, uid, elapsedTime));
        }
    }

    /** Leaving the room releases the engine; the next join makes a new one. */
    @Override
    public void onLeaveRoom(String roomId) {
        if (TextUtils.equals(roomId, this.roomId)) {
            this.roomId = null;
            GameRTCEngine.destroy();
            engine = null;
            if (callback != null) {
                callback.onLeaveChannel();
            }
        }
    }

    @Override
    public void onUserJoined(String roomId, String uid) {
        if (callback != null) {
            callback.onUserJoined(uid, 0);
        }
    }

    @Override
    public void onUserLeave(String roomId, String uid, UserLeaveReasonType reason) {
        if (callback != null) {
            callback.onUserOffline(uid, reason.value());
        }
    }

    @Override
    public void onMicrophoneEnabled(String roomId, String uid, boolean enabled) {
        RtcLog.info(TAG, "microphone of %s in %s: %s", uid, roomId, enabled);
    }

    @Override
    public void onAudioSendEnabled(String roomId, String uid, boolean enabled) {
        RtcLog.info(TAG, "audio send of %s in %s: %s", uid, roomId, enabled);
    }

    @Override
    public void onSpeakerphoneEnabled(String roomId, String uid, boolean enabled) {
        RtcLog.info(TAG, "speakerphone of %s in %s: %s", uid, roomId, enabled);
    }

    @Override
    public void onAudioVolumeIndication(String roomId, AudioVolumeInfoArray infoArray, int totalVolume) {
        if (callback == null || infoArray == null || infoArray.userNames == null) {
            return;
        }
        AudioVolumeInfo[] infos = new AudioVolumeInfo[infoArray.userNames.length];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new AudioVolumeInfo(infoArray.userNames[i], infoArray.volumes[i]);
        }
        callback.onAudioVolumeIndication(infos, totalVolume);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        if (state == ConnectionState.CONNECTION_STATE_LOST && callback != null) {
            callback.onConnectionLost();
        }
    }

    @Override
    public void onNetworkQuality(String roomId, String uid, NetworkQuality txQuality, NetworkQuality rxQuality) {
        if (callback != null) {
            callback.onNetworkQuality(uid, txQuality.value(), rxQuality.value());
        }
    }

    @Override
    public void onLogReport(String logType, JSONObject logContent) {
        RtcLog.debug(TAG, "log report %s: %s", logType, logContent);
    }

    @Override
    public void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult resultCode) {
        RtcLog.info(TAG, "perf adjust %s: %s", direction, resultCode);
    }

    @Override
    public void onEngineWarning(EngineWarnCode warn) {
        RtcLog.warn(TAG, "engine warning: %s", warn);
    }

    @Override
    public void onRoomWarning(String roomId, RoomWarnCode warn) {
        RtcLog.warn(TAG, "room %s warning: %s", roomId, warn);
    }

    @Override
    public void onRoomError(String roomId, RoomErrorCode err) {
        if (callback != null) {
            callback.onError(RtcErrors.create(err.value(), "room error: " + err, roomId));
        }
    }

    @Override
    public void onRecordingStateUpdate(RecordingState state, RecordingErrorCode error, String recordPath) {
        RtcLog.info(TAG, "recording %s (%s): %s", state, error, recordPath);
    }

    @Override
    public void onRecordingProgressUpdate(RecordingProgress progress, String recordPath) {
        RtcLog.debug(TAG, "recording %s: %d ms", recordPath, progress.duration);
    }

    @Override
    public void onAudioPlaybackDeviceChanged(AudioPlaybackDevice device) {
        RtcLog.info(TAG, "playback device: %s", device);
    }

    @Override
    public void onAudioDeviceWarning(String deviceID, AudioDeviceType deviceType, AudioDeviceWarning warning) {
        RtcLog.warn(TAG, "audio device %s (%s) warning: %s", deviceID, deviceType, warning);
    }

    @Override
    public void onLoggerMessage(LogUtil.LogLevel level, String log, Throwable tr) {
        RtcLog.debug(TAG, "%s: %s", level, log);
    }
}
