package com.ss.bytertc.engine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the RTC SDK's game voice engine (com.ss.bytertc.engine). There is no media server:
 * rooms are local to the process and no other user is ever in them. Calls check their input as
 * the engine does (0 ok, -1 engine or room state, -2 a bad argument) and the room callbacks come
 * on the main thread: join (an empty token is refused as invalid), leave, microphone, audio send,
 * speakerphone. File recording records the microphone (AudioRecord, 16 kHz mono) into a WAV file
 * in the given folder (AAC is not supported); speech recognition connects (onSuccess) and closes
 * (onClose) without recognizing anything.
 */
public class GameRTCEngine {
    public enum AudioScenarioType {
        AUDIO_SCENARIO_MUSIC(0),
        AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION(1),
        AUDIO_SCENARIO_COMMUNICATION(2),
        AUDIO_SCENARIO_MEDIA(3);

        private final int value;

        AudioScenarioType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum AudioProfileType {
        AUDIO_PROFILE_DEFAULT(0),
        AUDIO_PROFILE_FLUENT(1),
        AUDIO_PROFILE_STANDARD(2),
        AUDIO_PROFILE_HD(3);

        private final int value;

        AudioProfileType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum VoiceChangerType {
        VOICE_CHANGER_ORIGINAL(0),
        VOICE_CHANGER_GIANT(1),
        VOICE_CHANGER_CHIPMUNK(2),
        VOICE_CHANGER_MINIONST(3),
        VOICE_CHANGER_VIBRATO(4),
        VOICE_CHANGER_ROBOT(5);

        private final int value;

        VoiceChangerType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum VoiceReverbType {
        VOICE_REVERB_ORIGINAL(0),
        VOICE_REVERB_ECHO(1),
        VOICE_REVERB_CONCERT(2),
        VOICE_REVERB_ETHEREAL(3),
        VOICE_REVERB_KTV(4),
        VOICE_REVERB_STUDIO(5);

        private final int value;

        VoiceReverbType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private static final int SAMPLE_RATE = 16000;
    private static GameRTCEngine instance;

    /** The user and state of the local user in each joined room. */
    private static final class Room {
        final String userId;
        final GameRTCRoomConfig config;
        String token;
        boolean microphone;
        boolean audioSend;
        boolean speakerphone;
        GameRTCReceiveRange range;
        GameRTCPositionInfo position;
        GameRTCOrientationInfo orientation;
        final Map<String, Integer> remoteVolumes = new ConcurrentHashMap<>();

        Room(String userId, String token, GameRTCRoomConfig config) {
            this.userId = userId;
            this.token = token;
            this.config = config;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IGameRTCEventHandler handler;
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private AudioScenarioType scenario = AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION;
    private AudioProfileType profile = AudioProfileType.AUDIO_PROFILE_DEFAULT;
    private VoiceChangerType voiceChanger = VoiceChangerType.VOICE_CHANGER_ORIGINAL;
    private VoiceReverbType voiceReverb = VoiceReverbType.VOICE_REVERB_ORIGINAL;
    private IRTCASREngineEventHandler asrHandler;
    private volatile boolean recording;
    private Thread recorder;
    private File recordFile;

    private GameRTCEngine(IGameRTCEventHandler handler) {
        this.handler = handler;
    }

    /** The one engine; null when the config has no app id. */
    public static synchronized GameRTCEngine create(Context context, GameRTCEngineConfig config,
                                                    IGameRTCEventHandler handler, String parameters) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            return null;
        }
        if (instance == null) {
            instance = new GameRTCEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopFileRecording();
            instance.rooms.clear();
            instance = null;
        }
    }

    /**
     * This stub always returns this fixed string, while the real engine reports the version of the
     * SDK it ships in.
     */
    public static String getSdkVersion() {
        return "3.0.0-local";
    }

    public int joinRoom(String roomId, String userId, String token, GameRTCRoomConfig config) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || config == null) {
            return -2;
        }
        if (rooms.containsKey(roomId)) {
            return -1;
        }
        long begin = System.currentTimeMillis();
        if (TextUtils.isEmpty(token)) {
            post(() -> handler.onJoinRoomResult(roomId, userId,
                    IGameRTCEventHandler.JoinRoomErrorCode.JOIN_ROOM_INVALID_TOKEN, false, 0));
            return 0;
        }
        rooms.put(roomId, new Room(userId, token, config));
        int elapsed = (int) (System.currentTimeMillis() - begin);
        post(() -> {
            handler.onConnectionStateChanged(IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_CONNECTED);
            handler.onJoinRoomResult(roomId, userId, IGameRTCEventHandler.JoinRoomErrorCode.JOIN_ROOM_SUCCESS,
                    false, elapsed);
        });
        return 0;
    }

    public int leaveRoom(String roomId) {
        if (rooms.remove(roomId) == null) {
            return -1;
        }
        post(() -> handler.onLeaveRoom(roomId));
        return 0;
    }

    public int updateToken(String roomId, String token) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        if (TextUtils.isEmpty(token)) {
            return -2;
        }
        room.token = token;
        return 0;
    }

    public int updateReceiveRange(String roomId, GameRTCReceiveRange range) {
        Room room = rooms.get(roomId);
        if (room == null || !room.config.enableRangeAudio) {
            return -1;
        }
        if (range == null || range.min < 0 || range.max < range.min) {
            return -2;
        }
        room.range = range;
        return 0;
    }

    public int updatePosition(String roomId, GameRTCPositionInfo position) {
        Room room = rooms.get(roomId);
        if (room == null || !(room.config.enableRangeAudio || room.config.enableSpatialAudio)) {
            return -1;
        }
        room.position = position;
        return 0;
    }

    public int updateOrientation(String roomId, GameRTCOrientationInfo orientation) {
        Room room = rooms.get(roomId);
        if (room == null || !room.config.enableSpatialAudio) {
            return -1;
        }
        room.orientation = orientation;
        return 0;
    }

    public int enableMicrophone(String roomId, boolean enable) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        room.microphone = enable;
        post(() -> handler.onMicrophoneEnabled(roomId, room.userId, enable));
        return 0;
    }

    public int enableAudioSend(String roomId, boolean enable) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        room.audioSend = enable;
        post(() -> handler.onAudioSendEnabled(roomId, room.userId, enable));
        return 0;
    }

    public int enableSpeakerphone(String roomId, boolean enable) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        room.speakerphone = enable;
        post(() -> handler.onSpeakerphoneEnabled(roomId, room.userId, enable));
        return 0;
    }

    public int enableAudioReceive(String roomId, String userId, boolean enable) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        return TextUtils.isEmpty(userId) ? -2 : 0;
    }

    /**
     * This stub checks the range and keeps the value, but capture never applies it, so the file
     * holds the level the microphone gives. The real engine scales the captured audio by it.
     */
    public int setRecordingVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }

    public int setPlaybackVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        playbackVolume = volume;
        return 0;
    }

    public int setRemoteAudioPlaybackVolume(String roomId, String userId, int volume) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        if (TextUtils.isEmpty(userId) || volume < 0 || volume > 400) {
            return -2;
        }
        room.remoteVolumes.put(userId, volume);
        return 0;
    }

    public int setAudioScenario(AudioScenarioType scenario) {
        this.scenario = scenario;
        return 0;
    }

    public int setAudioProfile(AudioProfileType profile) {
        this.profile = profile;
        return 0;
    }

    /**
     * This stub keeps the type but never applies it to the captured audio, while the real engine
     * changes the voice it sends.
     */
    public int setVoiceChangerType(VoiceChangerType type) {
        this.voiceChanger = type;
        return 0;
    }

    public int setVoiceReverbType(VoiceReverbType type) {
        this.voiceReverb = type;
        return 0;
    }

    public void startASR(RTCASRConfig config, IRTCASREngineEventHandler handler) {
        asrHandler = handler;
        if (config == null || TextUtils.isEmpty(config.appId)) {
            post(() -> handler.onError(-1, "asr config without app id"));
            return;
        }
        post(handler::onSuccess);
    }

    public void stopASR() {
        IRTCASREngineEventHandler h = asrHandler;
        asrHandler = null;
        if (h != null) {
            post(h::onClose);
        }
    }

    public synchronized int startFileRecording(GameRTCRecordingConfig config) {
        if (recording) {
            return -1;
        }
        if (config == null || TextUtils.isEmpty(config.dirPath)) {
            return -2;
        }
        if (config.fileType != GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV) {
            post(() -> handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_ERROR,
                    IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_NOT_SUPPORT, ""));
            return 0;
        }
        File dir = new File(config.dirPath);
        dir.mkdirs();
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        recordFile = file;
        recording = true;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        recorder = new Thread(() -> capture(pcm, file), "rtc-file-recording");
        recorder.start();
        post(() -> handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_PROCESSING,
                IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK, file.getAbsolutePath()));
        return 0;
    }

    public void stopFileRecording() {
        Thread thread;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            thread = recorder;
        }
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void capture(ByteArrayOutputStream pcm, File file) {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        byte[] buffer = new byte[size];
        long begin = System.currentTimeMillis();
        try {
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    pcm.write(buffer, 0, read);
                }
                // a microphone gives its samples in real time: a source that answers at once waits
                long ahead = pcm.size() * 1000L / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - begin);
                Thread.sleep(Math.max(read > 0 ? ahead : 20, 0));
            }
        } catch (Exception ignored) {
            // the recording ends with what was read
        } finally {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
                // not started
            }
            audioRecord.release();
        }
        boolean saved = saveWav(file, pcm.toByteArray());
        IGameRTCEventHandler.RecordingProgress progress = new IGameRTCEventHandler.RecordingProgress();
        progress.duration = pcm.size() * 1000L / (SAMPLE_RATE * 2);
        progress.fileSize = file.length();
        post(() -> {
            handler.onRecordingProgressUpdate(progress, file.getAbsolutePath());
            handler.onRecordingStateUpdate(saved ? IGameRTCEventHandler.RecordingState.RECORDING_STATE_SUCCESS
                            : IGameRTCEventHandler.RecordingState.RECORDING_STATE_ERROR,
                    saved ? IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK
                            : IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OTHER,
                    file.getAbsolutePath());
        });
    }

    private static boolean saveWav(File file, byte[] pcm) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            main.post(runnable);
        }
    }
}
