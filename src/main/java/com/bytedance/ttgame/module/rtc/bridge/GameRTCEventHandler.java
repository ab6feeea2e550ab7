/*
 * Forwards callbacks from the RTC engine and its speech-recognition engine to a game-side bridge
 * as named JSON events. The constructor registers the event names on one tunnel through
 * GBridgeManager. Each callback then copies its arguments into a small private result class,
 * converts it with toJSONObject, and sends it on that tunnel under its event name. toJSONObject
 * serializes with a Gson instance whose BooleanTypeAdapter writes flags as 1 or 0, then reparses
 * the text as an org.json JSONObject. Engine enums are sent as their integer codes, and result
 * classes inherit roomID and userID from shared base classes.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance implements both handler interfaces, so RTC room events and ASR events all go out on
 * the same tunnel.
 */
public class GameRTCEventHandler implements IGameRTCEventHandler,
        IRTCASREngineEventHandler {

    /**
     * Bridge channel name, set once and used for every registration and every send below.
     */
    private final String mTunnel;
    /**
     * Serializer for every payload; its settings decide the JSON key names and how booleans appear
     * to the receiving side.
     */
    private final Gson gson;

    /**
     * Event names are passed verbatim to GBridgeManager, so changing one of these strings changes
     * the name the other side receives.
     */
    private static final String ON_JOIN_ROOM_RESULT = "OnJoinRoomResultEventHandler";
    private static final String ON_LEAVE_ROOM = "OnLeaveRoomEventHandler";
    private static final String ON_USER_JOINED = "OnUserJoinedEventHandler";
    private static final String ON_USER_LEAVE = "OnUserLeaveEventHandler";
    private static final String ON_MICROPHONE_ENABLED = "OnMicrophoneEnabledEventHandler";
    private static final String ON_AUDIO_SEND_ENABLED = "OnAudioSendEnabledEventHandler";
    private static final String ON_SPEAKERPHONE_ENABLED = "OnSpeakerphoneEnabledEventHandler";
    private static final String ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER =
            "OnAudioVolumeIndicationEventHandler";
    private static final String ON_NETWORK_QUALITY = "OnNetworkQualityEventHandler";
    private static final String ON_CONNECTION_STATE_CHANGED =
            "OnConnectionStateChangedEventHandler";
    private static final String ON_ROOM_ERROR = "OnRoomErrorEventHandler";
    private static final String ON_ROOM_WARNING = "OnRoomWarningEventHandler";
    private static final String ON_ENGINE_WARNING = "OnEngineWarningEventHandler";
    private static final String ON_PERFADJUST_RESULT = "OnPerfAdjustResultEventHandler";
    private static final String ON_RECORDING_STATE_UPDATE = "OnRecordingStateUpdateEventHandler";
    private static final String ON_RECORDING_PROGRESS_UPDATE
            = "OnRecordingProgressUpdateEventHandler";
    private static final String ON_AUDIO_PLAYBACK_DEVICE_CHANGED =
            "OnAudioPlaybackDeviceChangedEventHandler";
    private static final String ON_AUDIO_DEVICE_WARNING = "OnAudioDeviceWarningEventHandler";
    private static final String ON_ASR_SUCCESS = "OnASRSuccessEventHandler";
    private static final String ON_ASR_MESSAGE = "OnASRMessageEventHandler";
    private static final String ON_ASR_ERROR = "OnASRErrorEventHandler";
    private static final String ON_ASR_CLOSE = "OnASRCloseEventHandler";
    private static final String ON_ASR_RECORDING_VOLUME = "OnASRRecordingVolumeEventHandler";

    /**
     * Registration happens in the constructor, so the names are registered before any callback on
     * this instance can send.
     */
    public GameRTCEventHandler(String tunnel, Gson gson) {
        mTunnel = tunnel;
        // Adapters are registered for both Boolean and boolean because Gson looks up primitive
        // fields by their primitive type. This is how isRejoined and enable are written as 1 or 0
        // rather than true or false.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .create();
        // Every name that a callback below passes to sendEvent is registered here on the same
        // tunnel.
        GBridgeManager.registerEvent(mTunnel, ON_JOIN_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, ON_LEAVE_ROOM);
        GBridgeManager.registerEvent(mTunnel, ON_USER_JOINED);
        GBridgeManager.registerEvent(mTunnel, ON_USER_LEAVE);
        GBridgeManager.registerEvent(mTunnel, ON_MICROPHONE_ENABLED);
        GBridgeManager.registerEvent(mTunnel, ON_AUDIO_SEND_ENABLED);
        GBridgeManager.registerEvent(mTunnel, ON_SPEAKERPHONE_ENABLED);
        GBridgeManager.registerEvent(mTunnel, ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER);
        GBridgeManager.registerEvent(mTunnel, ON_NETWORK_QUALITY);
        GBridgeManager.registerEvent(mTunnel, ON_CONNECTION_STATE_CHANGED);
        GBridgeManager.registerEvent(mTunnel, ON_ROOM_ERROR);
        GBridgeManager.registerEvent(mTunnel, ON_ROOM_WARNING);
        GBridgeManager.registerEvent(mTunnel, ON_ENGINE_WARNING);
        GBridgeManager.registerEvent(mTunnel, ON_PERFADJUST_RESULT);
        GBridgeManager.registerEvent(mTunnel, ON_RECORDING_STATE_UPDATE);
        GBridgeManager.registerEvent(mTunnel, ON_RECORDING_PROGRESS_UPDATE);
        GBridgeManager.registerEvent(mTunnel, ON_AUDIO_PLAYBACK_DEVICE_CHANGED);
        GBridgeManager.registerEvent(mTunnel, ON_AUDIO_DEVICE_WARNING);
        GBridgeManager.registerEvent(mTunnel, ON_ASR_SUCCESS);
        GBridgeManager.registerEvent(mTunnel, ON_ASR_MESSAGE);
        GBridgeManager.registerEvent(mTunnel, ON_ASR_ERROR);
        GBridgeManager.registerEvent(mTunnel, ON_ASR_CLOSE);
        GBridgeManager.registerEvent(mTunnel, ON_ASR_RECORDING_VOLUME);
    }

    /**
     * Base payload. Gson includes superclass fields, so every subclass's JSON also carries
     * "roomID".
     */
    private static class RoomResult {
        String roomID;
    }

    private static class UserRoomResult extends RoomResult {
        String userID;
    }

    @Override
    public void onJoinRoomResult(final String roomId, final String uid, final JoinRoomErrorCode errorCode, final boolean isRejoinMode, final int elapsedTime) {
        // Example: room "r1", user "u1", error code 0, rejoin true and elapsed 120 produce keys
        // roomID "r1", userID "u1", errorCode 0, isRejoined 1 and elapsed 120.
        JoinRoomResult result = new JoinRoomResult();
        result.roomID = roomId;
        result.userID = uid;
        // The enum is sent as its integer code, not its name.
        result.errorCode = errorCode.value();
        result.isRejoined = isRejoinMode;
        result.elapsed = elapsedTime;
        GBridgeManager.sendEvent(mTunnel, ON_JOIN_ROOM_RESULT, toJSONObject(result));
    }

    private static class JoinRoomResult extends UserRoomResult {
        int errorCode;
        boolean isRejoined;
        int elapsed;
    }

    @Override
    public void onLeaveRoom(final String roomId) {
        // A leave payload holds only roomID.
        RoomResult roomResult = new RoomResult();
        roomResult.roomID = roomId;
        GBridgeManager.sendEvent(mTunnel, ON_LEAVE_ROOM, toJSONObject(roomResult));
    }

    @Override
    public void onUserJoined(final String roomId, final String uid) {
        UserRoomResult roomResult = new UserRoomResult();
        roomResult.roomID = roomId;
        roomResult.userID = uid;
        GBridgeManager.sendEvent(mTunnel, ON_USER_JOINED, toJSONObject(roomResult));
    }

    private static class UserLeaveResult extends UserRoomResult {
        int reason;
    }

    @Override
    public void onUserLeave(final String roomId, final String uid, final UserLeaveReasonType reason) {
        UserLeaveResult userLeaveResult = new UserLeaveResult();
        userLeaveResult.roomID = roomId;
        userLeaveResult.userID = uid;
        // The leave reason is sent as its numeric value.
        userLeaveResult.reason = reason.value();
        GBridgeManager.sendEvent(mTunnel, ON_USER_LEAVE, toJSONObject(userLeaveResult));
    }

    /**
     * The microphone, audio-send and speakerphone events all use this shape, so only the event
     * name tells them apart.
     */
    private static class UserRoomEnableResult extends UserRoomResult {
        boolean enable;
    }

    @Override
    public void onMicrophoneEnabled(final String roomId, final String uid, final boolean enabled) {
        UserRoomEnableResult userRoomEnableResult = new UserRoomEnableResult();
        userRoomEnableResult.roomID = roomId;
        userRoomEnableResult.userID = uid;
        // BooleanTypeAdapter serializes this as 1 or 0.
        userRoomEnableResult.enable = enabled;
        GBridgeManager.sendEvent(mTunnel, ON_MICROPHONE_ENABLED,
                toJSONObject(userRoomEnableResult));
    }

    @Override
    public void onAudioSendEnabled(final String roomId, final String uid, final boolean enabled) {
        UserRoomEnableResult userRoomEnableResult = new UserRoomEnableResult();
        userRoomEnableResult.roomID = roomId;
        userRoomEnableResult.userID = uid;
        userRoomEnableResult.enable = enabled;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_SEND_ENABLED,
                toJSONObject(userRoomEnableResult));
    }

    @Override
    public void onSpeakerphoneEnabled(final String roomId, final String uid, final boolean enabled) {
        UserRoomEnableResult userRoomEnableResult = new UserRoomEnableResult();
        userRoomEnableResult.roomID = roomId;
        userRoomEnableResult.userID = uid;
        userRoomEnableResult.enable = enabled;
        GBridgeManager.sendEvent(mTunnel, ON_SPEAKERPHONE_ENABLED,
                toJSONObject(userRoomEnableResult));
    }

    /**
     * totalVolume is passed through unchanged. speakers is set on every call, to an empty list
     * when there is no per-user data.
     */
    private static class AudioVolumeIndicationResult extends RoomResult {
        List<BridgeAudioVolumeInfo> speakers;
        int totalVolume;

    }

    /**
     * Per-speaker entry with the capitalized keys "UserID" and "Volume", unlike the camelCase keys
     * of the other payloads.
     */
    private static class BridgeAudioVolumeInfo {
        @SerializedName("UserID")
        String userID;
        @SerializedName("Volume")
        int volume;
    }

    @Override
    public void onAudioVolumeIndication(final String roomId, final AudioVolumeInfoArray infoArray, final int totalVolume) {
        AudioVolumeIndicationResult audioVolumeIndicationResult = new AudioVolumeIndicationResult();
        audioVolumeIndicationResult.roomID = roomId;
        audioVolumeIndicationResult.totalVolume = totalVolume;
        // A null info array or null userNames gives a size of 0. The loop is then skipped and
        // speakers is sent as [] instead of being left out.
        int size = (null == infoArray || null == infoArray.userNames) ?
                0 : infoArray.userNames.length;
        List<BridgeAudioVolumeInfo> bridgeAudioVolumeInfos = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BridgeAudioVolumeInfo bridgeAudioVolumeInfo =
                    new BridgeAudioVolumeInfo();
            // volumes is read at the same index as userNames. Names {"a","b"} with volumes {30,70}
            // become [{"UserID":"a","Volume":30},{"UserID":"b","Volume":70}].
            bridgeAudioVolumeInfo.userID = infoArray.userNames[i];
            bridgeAudioVolumeInfo.volume = infoArray.volumes[i];
            bridgeAudioVolumeInfos.add(bridgeAudioVolumeInfo);
        }
        audioVolumeIndicationResult.speakers = bridgeAudioVolumeInfos;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER,
                toJSONObject(audioVolumeIndicationResult));
    }

    /**
     * This payload has no roomID; only the state code is sent.
     */
    private static class ConnectionStateChangedResult {
        int state;
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state) {
        ConnectionStateChangedResult connectionStateChangedResult = new ConnectionStateChangedResult();
        connectionStateChangedResult.state = state.value();
        GBridgeManager.sendEvent(mTunnel, ON_CONNECTION_STATE_CHANGED,
                toJSONObject(connectionStateChangedResult));
    }

    /**
     * Transmit and receive quality are sent as integer codes alongside the room and user.
     */
    private static class NetworkQualityResult extends UserRoomResult {
        int txQuality;
        int rxQuality;
    }

    @Override
    public void onNetworkQuality(final String roomId, final String uid, final NetworkQuality txQuality, final NetworkQuality rxQuality) {
        NetworkQualityResult networkQualityResult = new NetworkQualityResult();
        networkQualityResult.roomID = roomId;
        networkQualityResult.userID = uid;
        networkQualityResult.txQuality = txQuality.value();
        networkQualityResult.rxQuality = rxQuality.value();
        GBridgeManager.sendEvent(mTunnel, ON_NETWORK_QUALITY,
                toJSONObject(networkQualityResult));
    }

    /**
     * Log reports produce no bridge event.
     */
    @Override
    public void onLogReport(final String logType, final JSONObject logContent) {
    }

    @Override
    public void onPerfAdjustResult(final PerfAdjustDirection direction, final PerfAdjustResult resultCode) {}

    /**
     * An engine-wide warning; unlike room warnings, it carries no roomID.
     */
    private static class EngineWarningResult {
        int warn;
    }

    @Override
    public void onEngineWarning(final EngineWarnCode warn) {
        EngineWarningResult engineWarningResult = new EngineWarningResult();
        engineWarningResult.warn = warn.value();
        GBridgeManager.sendEvent(mTunnel, ON_ENGINE_WARNING, toJSONObject(engineWarningResult));
    }

    /**
     * Room warnings and room errors share a shape: roomID plus one numeric code, under "warn" or
     * "err".
     */
    private static class RoomWarningResult extends RoomResult {
        int warn;
    }

    @Override
    public void onRoomWarning(final String roomId, final RoomWarnCode warn) {
        RoomWarningResult roomWarningResult = new RoomWarningResult();
        roomWarningResult.roomID = roomId;
        roomWarningResult.warn = warn.value();
        GBridgeManager.sendEvent(mTunnel, ON_ROOM_WARNING, toJSONObject(roomWarningResult));
    }

    private static class RoomErrorResult extends RoomResult {
        int err;
    }

    @Override
    public void onRoomError(final String roomId, final RoomErrorCode err) {
        RoomErrorResult roomErrorResult = new RoomErrorResult();
        roomErrorResult.roomID = roomId;
        roomErrorResult.err = err.value();
        GBridgeManager.sendEvent(mTunnel, ON_ROOM_ERROR, toJSONObject(roomErrorResult));
    }

    /**
     * Gson skips null fields by default, so a null recordPath leaves filePath out of the JSON
     * entirely.
     */
    private static class RecordingStateResult {
        int state;
        int err;
        String filePath;
    }

    @Override
    public void onRecordingStateUpdate(final RecordingState state, final RecordingErrorCode error, final String recordPath) {
        RecordingStateResult recordingStateResult = new RecordingStateResult();
        // state and err both come from enum value(), so the receiver gets two integer codes.
        recordingStateResult.state = state.value();
        recordingStateResult.err = error.value();
        recordingStateResult.filePath = recordPath;
        GBridgeManager.sendEvent(mTunnel, ON_RECORDING_STATE_UPDATE,
                toJSONObject(recordingStateResult));
    }

    /**
     * Nests the progress, giving {"progress":{"duration":...,"fileSize":...},"filePath":...}.
     */
    private static class RecordingProgressResult {
        BridgeRecordingProgress progress;
        String filePath;
    }

    private static class BridgeRecordingProgress {
        @SerializedName("duration")
        long duration;

        @SerializedName("fileSize")
        long fileSize;
    }

    @Override
    public void onRecordingProgressUpdate(final RecordingProgress progress, final String recordPath) {
        RecordingProgressResult recordingProgressResult = new RecordingProgressResult();
        BridgeRecordingProgress bridgeRecordingProgress = new BridgeRecordingProgress();
        // Only these two values are copied into the bridge-side object, so the nested JSON holds
        // just duration and fileSize, whatever else RecordingProgress carries.
        bridgeRecordingProgress.duration = progress.duration;
        bridgeRecordingProgress.fileSize = progress.fileSize;
        recordingProgressResult.progress = bridgeRecordingProgress;
        recordingProgressResult.filePath = recordPath;
        GBridgeManager.sendEvent(mTunnel, ON_RECORDING_PROGRESS_UPDATE,
                toJSONObject(recordingProgressResult));
    }

    private static class PlaybackDeviceChangedResult {
        int device;
    }

    @Override
    public void onAudioPlaybackDeviceChanged(final AudioPlaybackDevice device) {
        PlaybackDeviceChangedResult recordingProgressResult = new PlaybackDeviceChangedResult();
        // This enum exposes its code through getValue() rather than value().
        recordingProgressResult.device = device.getValue();
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_PLAYBACK_DEVICE_CHANGED,
                toJSONObject(recordingProgressResult));
    }

    private static class AudioDeviceWarningResult {
        String deviceId;
        int deviceType;
        int warn;
    }

    @Override
    public void onAudioDeviceWarning(final String deviceID, final AudioDeviceType deviceType, final AudioDeviceWarning warning) {
        AudioDeviceWarningResult audioDeviceWarningResult = new AudioDeviceWarningResult();
        audioDeviceWarningResult.deviceId = deviceID;
        // Device type and warning codes are read from the public value fields of these enums.
        audioDeviceWarningResult.deviceType = deviceType.value;
        audioDeviceWarningResult.warn = warning.value;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_DEVICE_WARNING,
                toJSONObject(audioDeviceWarningResult));
    }


    /**
     * Serializes as {}, so the ASR success event carries an empty object.
     */
    private static class ASRSuccessResult {
        // 空结构体
    }

    @Override
    public void onSuccess() {
        ASRSuccessResult asrSuccessResult = new ASRSuccessResult();
        GBridgeManager.sendEvent(mTunnel, ON_ASR_SUCCESS,
                toJSONObject(asrSuccessResult));
    }

    private static class ASRMessageResult {
        /**
         * The text is passed through unchanged. A null message is omitted from the JSON under
         * Gson's default null handling.
         */
        String msg;
    }

    @Override
    public void onMessage(String message) {
        ASRMessageResult asrMessageResult = new ASRMessageResult();
        asrMessageResult.msg = message;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_MESSAGE,
                toJSONObject(asrMessageResult));
    }

    private static class ASRErrorResult {
        /**
         * The error code is forwarded as given. As with msg, a null message simply drops that key.
         */
        int errorCode;
        String msg;
    }

    @Override
    public void onError(int error, String message) {
        ASRErrorResult asrErrorResult = new ASRErrorResult();
        asrErrorResult.errorCode = error;
        asrErrorResult.msg = message;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_ERROR,
                toJSONObject(asrErrorResult));
    }

    /**
     * Serializes as {}, like the success payload; only the event name marks the close.
     */
    private static class ASRCloseResult {
        // 空结构体
    }

    @Override
    public void onClose() {
        ASRCloseResult asrCloseResult = new ASRCloseResult();
        GBridgeManager.sendEvent(mTunnel, ON_ASR_CLOSE,
                toJSONObject(asrCloseResult));
    }

    private static class ASRRecordingVolumeResult {
        /**
         * The current volume is forwarded without scaling.
         */
        int volume;
    }

    @Override
    public void onRecordingVolume(int currentVolume) {
        ASRRecordingVolumeResult asrRecordingVolumeResult = new ASRRecordingVolumeResult();
        asrRecordingVolumeResult.volume = currentVolume;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_RECORDING_VOLUME,
                toJSONObject(asrRecordingVolumeResult));
    }

    /**
     * Logger messages are not forwarded to the bridge.
     */
    @Override
    public void onLoggerMessage(LogUtil.LogLevel level, String log,
                                Throwable tr) {
    }

    /**
     * Converts through a JSON string. Gson writes the object's own and inherited fields, skipping
     * nulls, and org.json reparses the text. If the reparse throws JSONException, the trace is
     * printed and an empty JSONObject is returned, so the caller still sends the event, just with
     * no fields.
     */
    private JSONObject toJSONObject(final Object object) {
        try {
            return new JSONObject(gson.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Writes a Boolean as the number 1 when it is Boolean.TRUE and 0 otherwise, so flags reach the
     * bridge as integers.
     */
    private static class BooleanTypeAdapter implements JsonSerializer<Boolean> {
        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src == Boolean.TRUE ? 1 : 0);
        }
    }
}
