package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONObject;

/**
 * Stand-in for the RTC SDK's game room callbacks and their codes (com.ss.bytertc.engine.handler).
 */
public interface IGameRTCEventHandler {
    enum JoinRoomErrorCode {
        JOIN_ROOM_SUCCESS(0),
        JOIN_ROOM_INVALID_TOKEN(-1000),
        JOIN_ROOM_ERROR(-1001);

        private final int value;

        JoinRoomErrorCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum UserLeaveReasonType {
        USER_LEAVE_REASON_QUIT(0),
        USER_LEAVE_REASON_DROPPED(1);

        private final int value;

        UserLeaveReasonType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum ConnectionState {
        CONNECTION_STATE_DISCONNECTED(1),
        CONNECTION_STATE_CONNECTING(2),
        CONNECTION_STATE_CONNECTED(3),
        CONNECTION_STATE_RECONNECTING(4),
        CONNECTION_STATE_RECONNECTED(5),
        CONNECTION_STATE_LOST(6);

        private final int value;

        ConnectionState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum NetworkQuality {
        NETWORK_QUALITY_UNKNOWN(0),
        NETWORK_QUALITY_EXCELLENT(1),
        NETWORK_QUALITY_GOOD(2),
        NETWORK_QUALITY_POOR(3),
        NETWORK_QUALITY_BAD(4),
        NETWORK_QUALITY_VERY_BAD(5);

        private final int value;

        NetworkQuality(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum PerfAdjustDirection {
        PERF_ADJUST_DOWN(0),
        PERF_ADJUST_UP(1);

        private final int value;

        PerfAdjustDirection(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum PerfAdjustResult {
        PERF_ADJUST_SUCCESS(0),
        PERF_ADJUST_FAILED(1);

        private final int value;

        PerfAdjustResult(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum EngineWarnCode {
        ENGINE_WARN_NO_MICROPHONE_PERMISSION(-5002),
        ENGINE_WARN_RECORDING_DEVICE_START_FAILED(-5003);

        private final int value;

        EngineWarnCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum RoomWarnCode {
        ROOM_WARN_JOIN_ROOM_FAILED(-2001),
        ROOM_WARN_PUBLISH_FAILED(-2002);

        private final int value;

        RoomWarnCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum RoomErrorCode {
        ROOM_ERROR_INVALID_TOKEN(-1000),
        ROOM_ERROR_JOIN_ROOM(-1001),
        ROOM_ERROR_DUPLICATE_LOGIN(-1004);

        private final int value;

        RoomErrorCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum RecordingState {
        RECORDING_STATE_ERROR(0),
        RECORDING_STATE_PROCESSING(1),
        RECORDING_STATE_SUCCESS(2);

        private final int value;

        RecordingState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum RecordingErrorCode {
        RECORDING_ERROR_CODE_OK(0),
        RECORDING_ERROR_CODE_NO_PERMISSION(-1),
        RECORDING_ERROR_CODE_NOT_SUPPORT(-2),
        RECORDING_ERROR_CODE_OTHER(-3);

        private final int value;

        RecordingErrorCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum AudioPlaybackDevice {
        AUDIO_PLAYBACK_DEVICE_HEADSET(1),
        AUDIO_PLAYBACK_DEVICE_EARPIECE(2),
        AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE(3),
        AUDIO_PLAYBACK_DEVICE_HEADSET_BLUETOOTH(4);

        private final int value;

        AudioPlaybackDevice(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum AudioDeviceType {
        AUDIO_DEVICE_TYPE_UNKNOWN(-1),
        AUDIO_DEVICE_TYPE_RENDER(0),
        AUDIO_DEVICE_TYPE_CAPTURE(1);

        public final int value;

        AudioDeviceType(int value) {
            this.value = value;
        }
    }

    enum AudioDeviceWarning {
        AUDIO_DEVICE_WARNING_OK(0),
        AUDIO_DEVICE_WARNING_CAPTURE_SILENCE(1);

        public final int value;

        AudioDeviceWarning(int value) {
            this.value = value;
        }
    }

    /** Speakers of a room and their volumes, 0 to 255, at the same index. */
    class AudioVolumeInfoArray {
        public String[] userNames;
        public int[] volumes;
    }

    class RecordingProgress {
        /** ms recorded so far */
        public long duration;
        /** bytes written so far */
        public long fileSize;
    }

    void onJoinRoomResult(String roomId, String uid, JoinRoomErrorCode errorCode, boolean isRejoinMode, int elapsedTime);

    void onLeaveRoom(String roomId);

    void onUserJoined(String roomId, String uid);

    void onUserLeave(String roomId, String uid, UserLeaveReasonType reason);

    void onMicrophoneEnabled(String roomId, String uid, boolean enabled);

    void onAudioSendEnabled(String roomId, String uid, boolean enabled);

    void onSpeakerphoneEnabled(String roomId, String uid, boolean enabled);

    void onAudioVolumeIndication(String roomId, AudioVolumeInfoArray infoArray, int totalVolume);

    void onConnectionStateChanged(ConnectionState state);

    void onNetworkQuality(String roomId, String uid, NetworkQuality txQuality, NetworkQuality rxQuality);

    void onLogReport(String logType, JSONObject logContent);

    void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult resultCode);

    void onEngineWarning(EngineWarnCode warn);

    void onRoomWarning(String roomId, RoomWarnCode warn);

    void onRoomError(String roomId, RoomErrorCode err);

    void onRecordingStateUpdate(RecordingState state, RecordingErrorCode error, String recordPath);

    void onRecordingProgressUpdate(RecordingProgress progress, String recordPath);

    void onAudioPlaybackDeviceChanged(AudioPlaybackDevice device);

    void onAudioDeviceWarning(String deviceID, AudioDeviceType deviceType, AudioDeviceWarning warning);

    void onLoggerMessage(LogUtil.LogLevel level, String log, Throwable tr);
}
