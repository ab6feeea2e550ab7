/*
 * Exposes a GameRTCEngine to a bridge. Each @GBridgeMethod receives named parameters, many of them
 * JSON strings, and decodes them with Gson into the private Bridge* holder classes. toEngineModel
 * converts those holders into engine model objects, which are forwarded to the engine, and the
 * engine's int result is passed back. The one engine instance is held in mGameRTCEngine:
 * InitGameRTCEngine must run first to create it, and the room, audio, ASR and recording calls
 * check for it through checkNotInit and return -1 while it is null. Release destroys the engine
 * and clears the field so that init can run again. Parse failures and integers that match no
 * engine enum constant are logged and returned as -1 rather than thrown.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.google.gson.annotations.SerializedName;
import com.ss.bytertc.engine.GameRTCEngine;
import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;

/**
 * Bridge module registered under the tunnel given at construction. It owns the engine reference
 * and the two callback handlers that the engine reports to.
 */
public class GameRTCModule implements BaseModule {

    /**
     * Log tag shared by every message in this module, including those written from the nested
     * config classes.
     */
    private static final String TAG = "SdkInteraction";

    /**
     * Null until InitGameRTCEngine succeeds, and null again after Release. Every guarded call
     * reads it through checkNotInit before using it.
     */
    private GameRTCEngine mGameRTCEngine;

    /**
     * Returned by the calls that map an int to an engine enum, and by the ASR and recording
     * start/stop calls, once the engine call has been made.
     */
    private static final int CODE_SUCCESS = 0;

    /**
     * Returned when the engine is not initialised, when JSON cannot be parsed, or when an integer
     * code matches no engine constant.
     */
    private static final int CODE_ERROR = -1;

    private final String mTunnel;

    private final IApplicationProvider mApplication;

    /**
     * Receives engine events. It is passed to GameRTCEngine.create during init.
     */
    private final IGameRTCEventHandler handler;

    /**
     * Receives ASR events. It is passed to startASR, so each ASR session reports through this same
     * instance.
     */
    private final IRTCASREngineEventHandler asrHandler;

    /**
     * Builds both handlers from the tunnel and the GSON instance. The handlers are separate
     * objects of the same class, which the language only allows if that class is assignable to
     * both handler interfaces.
     */
    public GameRTCModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        handler = new GameRTCEventHandler(mTunnel, GSON);
        asrHandler = new GameRTCEventHandler(mTunnel, GSON);
    }

    /**
     * Not marked sync and returns void, so the caller gets no result code; a second init or bad
     * JSON only shows up in the log. The parameter string is passed unchanged to
     * GameRTCEngine.create.
     */
    @GBridgeMethod(callName = "InitGameRTCEngine")
    public void initGameRTCEngine(@GBridgeParam("config") String configJson,
                                        @GBridgeParam("parameter") String parameter) {
        SdkLog.i(TAG, "initGameRTCEngine");
        // A second init is ignored while an engine exists, even with a different config. Release
        // must be called before the engine can be re-created with new settings.
        if (mGameRTCEngine != null) {
            SdkLog.w(TAG, "game engine already init.");
            return;
        }

        // A null or malformed config string makes parseJson return null, so no engine is created
        // and later guarded calls keep returning -1.
        BridgeEngineConfig config = parseJson(configJson, BridgeEngineConfig.class);
        if (config == null) {
            SdkLog.e(TAG, "initGameRTCEngine failed because json parse error.");
            return;
        }

        // Only appId from the parsed config reaches the engine model (see
        // BridgeEngineConfig.toEngineModel). The result of create is stored as the module's single
        // engine.
        mGameRTCEngine = GameRTCEngine.create(mApplication.getApplication(),
                config.toEngineModel(), handler, parameter);
    }

    /**
     * Safe to call repeatedly: without an engine it only logs a warning.
     */
    @GBridgeMethod(callName = "Release")
    public void releaseRTCEngine() {
        SdkLog.i(TAG, "releaseRTCEngine");
        if (mGameRTCEngine == null) {
            SdkLog.w(TAG, "game rtc engine not init yet");
        } else {
            // destroy is static on GameRTCEngine, so it is called on the class. The field is then
            // cleared so that checkNotInit and the init guard both see the module as
            // uninitialised.
            GameRTCEngine.destroy();
            mGameRTCEngine = null;
        }
    }

    /**
     * Needs no engine instance, so it works before init and after Release.
     */
    @GBridgeMethod(callName = "GetSdkVersion", sync = true)
    public String getSdkVersion() {
        SdkLog.i(TAG, "getSdkVersion");
        return GameRTCEngine.getSdkVersion();
    }

    /**
     * Returns -1 if the engine is missing, if roomConfig is not valid JSON, or if its RoomType is
     * neither team nor world. Otherwise it returns the engine's own result code.
     */
    @GBridgeMethod(callName = "JoinRoom", sync = true)
    public int joinRoom(@GBridgeParam("roomID") String roomId,
                        @GBridgeParam("userID") String userId,
                        @GBridgeParam("token") String token,
                        @GBridgeParam("roomConfig") String configJson) {
        SdkLog.i(TAG, "joinRoom(" + roomId + ", " + userId + ")");
        if (checkNotInit("joinRoom")) {
            return CODE_ERROR;
        }

        BridgeRoomConfig config = parseJson(configJson, BridgeRoomConfig.class);
        if (config == null) {
            SdkLog.e(TAG, "joinRoom error because json parse failed.");
            return CODE_ERROR;
        }

        // toEngineModel returns null for an unknown room type and has already logged the bad
        // value. Here that null becomes -1 instead of being passed to the engine.
        GameRTCRoomConfig roomConfig = config.toEngineModel();
        if (roomConfig == null) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.joinRoom(roomId, userId, token, roomConfig);
    }

    /**
     * Passes only the room id through. The room is identified by the same roomID string used in
     * JoinRoom.
     */
    @GBridgeMethod(callName = "LeaveRoom", sync = true)
    public int leaveRoom(@GBridgeParam("roomID") String roomId) {
        SdkLog.i(TAG, "leaveRoom(" + roomId + ")");
        if (checkNotInit("leaveRoom")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.leaveRoom(roomId);
    }

    /**
     * Forwards a new token for an already joined room. The token text is kept out of the log line.
     */
    @GBridgeMethod(callName = "UpdateToken", sync = true)
    public int updateToken(@GBridgeParam("roomID") String roomId,
                           @GBridgeParam("token") String token) {
        SdkLog.i(TAG, "updateToken(" + roomId + ")");
        if (checkNotInit("updateToken")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.updateToken(roomId, token);
    }

    /**
     * range is JSON such as {"Min":10,"Max":100}. Keys missing from the JSON leave the int fields
     * at 0, and the pair is passed to the engine without checking that Min is not above Max.
     */
    @GBridgeMethod(callName = "UpdateReceiveRange", sync = true)
    public int updateReceiveRange(@GBridgeParam("roomID") String roomId,
                                  @GBridgeParam("range") String rangeJson) {
        SdkLog.i(TAG, "updateReceiveRange(" + roomId + ")");
        if (checkNotInit("updateReceiveRange")) {
            return CODE_ERROR;
        }

        BridgeReceiveRange range = parseJson(rangeJson, BridgeReceiveRange.class);
        if (range == null) {
            SdkLog.e(TAG, "updateReceiveRange error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updateReceiveRange(roomId, range.toEngineModel());
    }

    /**
     * pos is JSON with integer X, Y and Z keys. A value Gson cannot read as an int makes parsing
     * throw, which parseJson turns into null and this method into -1.
     */
    @GBridgeMethod(callName = "UpdatePosition", sync = true)
    public int updatePosition(@GBridgeParam("roomID") String roomId,
                              @GBridgeParam("pos") String posJson) {
        SdkLog.i(TAG, "updatePosition(" + roomId + ")");
        if (checkNotInit("updatePosition")) {
            return CODE_ERROR;
        }

        BridgePosInfo posInfo = parseJson(posJson, BridgePosInfo.class);
        if (posInfo == null) {
            SdkLog.e(TAG, "updatePosition error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updatePosition(roomId, posInfo.toEngineModel());
    }

    /**
     * info carries nine floats named x_axis_0 through z_axis_2. They are converted in
     * BridgeOrientationInfo.toEngineModel and passed per room.
     */
    @GBridgeMethod(callName = "UpdateOrientation", sync = true)
    public int updateOrientation(@GBridgeParam("roomID") String roomId,
                                 @GBridgeParam("info") String infoJson) {
        SdkLog.i(TAG, "updateOrientation(" + roomId + ")");
        if (checkNotInit("updateOrientation")) {
            return CODE_ERROR;
        }

        BridgeOrientationInfo orientationInfo = parseJson(infoJson, BridgeOrientationInfo.class);
        if (orientationInfo == null) {
            SdkLog.e(TAG, "updateOrientation error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updateOrientation(roomId, orientationInfo.toEngineModel());
    }

    /**
     * The microphone, audio-send, speakerphone and audio-receive calls take a plain boolean from
     * the bridge and need no JSON parsing. Each returns the engine's code, or -1 before init.
     */
    @GBridgeMethod(callName = "EnableMicrophone", sync = true)
    public int enableMicrophone(@GBridgeParam("roomID") String roomId,
                                        @GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "enableMicrophone(" + roomId + ")");
        if (checkNotInit("enableMicrophone")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableMicrophone(roomId, enable);
    }

    @GBridgeMethod(callName = "EnableAudioSend", sync = true)
    public int enableAudioSend(@GBridgeParam("roomID") String roomId,
                                       @GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "enableAudioSend(" + roomId + ")");
        if (checkNotInit("enableAudioSend")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableAudioSend(roomId, enable);
    }

    @GBridgeMethod(callName = "EnableSpeakerphone", sync = true)
    public int enableSpeakerphone(@GBridgeParam("roomID") String roomId,
                                          @GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "enableSpeakerphone(" + roomId + ")");
        if (checkNotInit("enableSpeakerphone")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableSpeakerphone(roomId, enable);
    }

    /**
     * userID picks which remote user's audio to receive or drop in the given room.
     */
    @GBridgeMethod(callName = "EnableAudioReceive", sync = true)
    public int enableAudioReceive(@GBridgeParam("roomID") String roomId,
                                          @GBridgeParam("userID") String userId,
                                          @GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "enableAudioReceive(" + roomId + ")");
        if (checkNotInit("enableAudioReceive")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableAudioReceive(roomId, userId, enable);
    }

    /**
     * The volume is passed to the engine unchecked; any range limit is left to the engine.
     */
    @GBridgeMethod(callName = "SetRecordingVolume", sync = true)
    public int setRecordingVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i(TAG, "setRecordingVolume(" + volume + ")");
        if (checkNotInit("setRecordingVolume")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.setRecordingVolume(volume);
    }

    @GBridgeMethod(callName = "SetPlaybackVolume", sync = true)
    public int setPlaybackVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i(TAG, "setPlaybackVolume(" + volume + ")");
        if (checkNotInit("setPlaybackVolume")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.setPlaybackVolume(volume);
    }

    /**
     * Sets one remote user's playback volume within one room. Like the other volume calls, it
     * passes the int through unchanged.
     */
    @GBridgeMethod(callName = "SetRemoteAudioPlaybackVolume", sync = true)
    public int setRemoteAudioPlaybackVolume(@GBridgeParam("roomID") String roomId,
                                                    @GBridgeParam("userID") String userId,
                                                    @GBridgeParam("volume") int volume) {
        SdkLog.i(TAG, "setRemoteAudioPlaybackVolume(" + roomId + "," + userId + "," + volume + ")");
        if (checkNotInit("setRemoteAudioPlaybackVolume")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.setRemoteAudioPlaybackVolume(roomId, userId, volume);
    }

    /**
     * Maps the bridge integer to an AudioScenarioType by comparing it with each constant's
     * value(). For example, a code that equals AUDIO_SCENARIO_MEDIA.value() selects that constant,
     * while a code matching none of the four returns -1 without touching the engine.
     */
    @GBridgeMethod(callName = "SetAudioScenario", sync = true)
    public int setAudioScenario(@GBridgeParam("scenario") int type) {
        SdkLog.i(TAG, "setAudioScenario(" + type + ")");
        if (checkNotInit("setAudioScenario")) {
            return CODE_ERROR;
        }

        GameRTCEngine.AudioScenarioType scenario;
        if (type == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MUSIC.value()) {
            scenario = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MUSIC;
        } else if (type == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION.value()) {
            scenario = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION;
        } else if (type == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION.value()) {
            scenario = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION;
        } else if (type == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA.value()) {
            scenario = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA;
        } else {
            return CODE_ERROR;
        }

        // The engine call's outcome is not read, so success is reported as soon as the call
        // returns.
        mGameRTCEngine.setAudioScenario(scenario);
        return CODE_SUCCESS;
    }

    /**
     * Maps the int to one of four AudioProfileType constants by value(). Any other code yields -1,
     * and the engine is left unchanged.
     */
    @GBridgeMethod(callName = "SetAudioProfile", sync = true)
    public int setAudioProfile(@GBridgeParam("audioProfile") int type) {
        SdkLog.i(TAG, "setAudioProfile(" + type + ")");
        if (checkNotInit("setAudioProfile")) {
            return CODE_ERROR;
        }

        GameRTCEngine.AudioProfileType profile;
        if (type == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT.value()) {
            profile = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT;
        } else if (type == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_FLUENT.value()) {
            profile = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_FLUENT;
        } else if (type == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_STANDARD.value()) {
            profile = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_STANDARD;
        } else if (type == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_HD.value()) {
            profile = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_HD;
        } else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setAudioProfile(profile);
        return CODE_SUCCESS;
    }

    /**
     * Accepts only the six VoiceChangerType constants listed below, matched by their value(). An
     * unlisted code returns -1.
     */
    @GBridgeMethod(callName = "SetVoiceChangerType", sync = true)
    public int setVoiceChangerType(@GBridgeParam("voiceChanger") int type) {
        SdkLog.i(TAG, "setVoiceChangerType(" + type + ")");
        if (checkNotInit("setVoiceChangerType")) {
            return CODE_ERROR;
        }

        GameRTCEngine.VoiceChangerType changerType;
        if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ORIGINAL.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ORIGINAL;
        } else if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_GIANT.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_GIANT;
        } else if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_CHIPMUNK.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_CHIPMUNK;
        } else if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_MINIONST.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_MINIONST;
        }  else if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_VIBRATO.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_VIBRATO;
        }  else if (type == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ROBOT.value()) {
            changerType = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ROBOT;
        }  else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setVoiceChangerType(changerType);
        return CODE_SUCCESS;
    }

    /**
     * Accepts only the six VoiceReverbType constants listed below, matched by value(). After the
     * engine call it reports 0.
     */
    @GBridgeMethod(callName = "SetVoiceReverbType", sync = true)
    public int setVoiceReverbType(@GBridgeParam("voiceReverb") int type) {
        SdkLog.i(TAG, "setVoiceReverbType(" + type + ")");
        if (checkNotInit("setVoiceReverbType")) {
            return CODE_ERROR;
        }

        GameRTCEngine.VoiceReverbType voiceReverb;
        if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ORIGINAL.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ORIGINAL;
        } else if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ECHO.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ECHO;
        } else if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_CONCERT.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_CONCERT;
        }  else if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ETHEREAL.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ETHEREAL;
        }  else if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_KTV.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_KTV;
        }  else if (type == GameRTCEngine.VoiceReverbType.VOICE_REVERB_STUDIO.value()) {
            voiceReverb = GameRTCEngine.VoiceReverbType.VOICE_REVERB_STUDIO;
        } else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setVoiceReverbType(voiceReverb);
        return CODE_SUCCESS;
    }

    /**
     * asrConfig JSON is decoded into BridgeASRConfig. An unknown AuthorizationType or a parse
     * failure returns -1 before the engine is called.
     */
    @GBridgeMethod(callName = "StartASR", sync = true)
    public int startASR(@GBridgeParam("asrConfig") String asrConfigJson) {
        SdkLog.i(TAG, "StartASR!!!");
        if (checkNotInit("StartASR")) {
            return CODE_ERROR;
        }
        BridgeASRConfig asrConfig = parseJson(asrConfigJson, BridgeASRConfig.class);
        if (asrConfig == null) {
            SdkLog.e(TAG, "StartASR error because json parse failed.");
            return CODE_ERROR;
        }

        RTCASRConfig engineASRConfig = asrConfig.toEngineModel();
        if (engineASRConfig == null) {
            return CODE_ERROR;
        }

        // asrHandler is the same instance for every ASR start, so events from successive sessions
        // arrive at one handler.
        mGameRTCEngine.startASR(engineASRConfig, asrHandler);
        return CODE_SUCCESS;
    }

    /**
     * Stops ASR on the current engine and returns 0 regardless of whether a session was running.
     */
    @GBridgeMethod(callName = "StopASR", sync = true)
    public int stopASR() {
        SdkLog.i(TAG, "stopASR!!!");
        if(checkNotInit("stopASR")) {
            return CODE_ERROR;
        }

        mGameRTCEngine.stopASR();
        return CODE_SUCCESS;
    }

    /**
     * The config needs a dirPath and an integer fileType that equals the value() of either the AAC
     * or the WAV constant. Any other fileType gives -1.
     */
    @GBridgeMethod(callName = "StartFileRecording", sync = true)
    public int startFileRecording(@GBridgeParam("recordConfig") String recordConfigJson) {
        SdkLog.i(TAG, "StartFileRecording!!!");
        if (checkNotInit("StartFileRecording")) {
            return CODE_ERROR;
        }

        SdkLog.i(TAG, recordConfigJson);
        BridgeRecordingConfig recordingConfig = parseJson(recordConfigJson, BridgeRecordingConfig.class);
        if (recordingConfig == null) {
            SdkLog.e(TAG, "StartFileRecording error because json parse failed.");
            return CODE_ERROR;
        }

        GameRTCRecordingConfig engineRecordingConfig = recordingConfig.toEngineModel();
        if (engineRecordingConfig == null) {
            return CODE_ERROR;
        }
        // Logs the converted values, so the file type shown is the enum constant rather than the
        // raw integer.
        SdkLog.i(TAG, "filePath: " + engineRecordingConfig.dirPath + ", fileType: " + engineRecordingConfig.fileType);

        // Unlike StopFileRecording, this returns the engine's own result code.
        return mGameRTCEngine.startFileRecording(engineRecordingConfig);
    }

    /**
     * Returns 0 after the engine call whether or not a recording was active.
     */
    @GBridgeMethod(callName = "StopFileRecording", sync = true)
    public int stopFileRecording() {
        SdkLog.i(TAG, "stopFileRecording!!!");
        if(checkNotInit("stopFileRecording")) {
            return CODE_ERROR;
        }

        mGameRTCEngine.stopFileRecording();
        return CODE_SUCCESS;
    }

    /**
     * Returns the tunnel string given to the constructor.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Shared guard for the engine-dependent calls. When the engine is null it logs, for example,
     * "you must call init() before joinRoom." and returns true, which callers turn into -1.
     */
    private boolean checkNotInit(String methodName) {
        if (mGameRTCEngine == null) {
            SdkLog.e(TAG, String.format("you must call init() before %s.", methodName));
            return true;
        }
        return false;
    }

    /**
     * Wraps Gson so that callers deal with a single null result instead of exceptions. A null JSON
     * string makes Gson return null, and any exception thrown while parsing is logged and also
     * mapped to null.
     */
    private <T> T parseJson(String configJson, Class<T> type){
        try {
            return GSON.fromJson(configJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Mirror of the ASR JSON. Its keys are the SerializedName values, and absent keys leave
     * strings null and ints 0.
     */
    private static class BridgeASRConfig {

        @SerializedName("UserID")
        public String userId;

        @SerializedName("AccessToken")
        public String accessToken;

        @SerializedName("SecretKey")
        public String secretKey;

        @SerializedName("AuthorizationType")
        public int authorizationType;

        @SerializedName("AppID")
        public String appId;

        @SerializedName("Cluster")
        public String cluster;

        @SerializedName("Url")
        public String url;

        @SerializedName("AudioVolumeIndicationInterval")
        public int audioVolumeIndicationInterval;

        /**
         * Converts the integer AuthorizationType into the token or signature constant by comparing
         * it with each value(). Any other number is logged and returns null, which StartASR
         * reports as -1.
         */
        RTCASRConfig toEngineModel() {

            RTCASRConfig.ASRAuthorizationType authorizationType;
            if (this.authorizationType == RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN.value()) {
                authorizationType = RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN;
            } else if (this.authorizationType == RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_SIGNATURE.value()) {
                authorizationType = RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_SIGNATURE;
            } else {
                SdkLog.e(TAG, "Can not convert authorizationType: " + this.authorizationType + " in asr config.");
                return null;
            }
            // The constructor arguments come in a different order from the field declarations:
            // cluster is passed before appId.
            RTCASRConfig rtcasrConfig = new RTCASRConfig(userId, accessToken, secretKey, authorizationType,
                    cluster, appId, url, audioVolumeIndicationInterval);
            return rtcasrConfig;
        }
    }

    /**
     * Mirror of the recording JSON, whose keys are the lower-case dirPath and fileType.
     */
    private static class BridgeRecordingConfig {

        @SerializedName("dirPath")
        public String dirPath;

        @SerializedName("fileType")
        public int fileType;

        GameRTCRecordingConfig toEngineModel() {

            GameRTCRecordingConfig.RecordingFileType fileType;
            if (this.fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_AAC.value()) {
                fileType = GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_AAC;
            } else if (this.fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV.value()) {
                fileType = GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV;
            } else {
                SdkLog.e(TAG, "Can not convert RecordingFileType: " + this.fileType + " in Recording config.");
                return null;
            }

            // A fresh engine config is filled field by field. dirPath is copied as given,
            // including null when the key was absent.
            GameRTCRecordingConfig engineRecordingConfig = new GameRTCRecordingConfig();
            engineRecordingConfig.dirPath = dirPath;
            engineRecordingConfig.fileType = fileType;
            return engineRecordingConfig;
        }
    }

    /**
     * Mirror of the engine JSON. Three keys are read from the JSON.
     */
    private static class BridgeEngineConfig {
        @SerializedName("IsLeaveRoomReleaseEngine")
        public boolean isLeaveRoomReleaseEngine;

        @SerializedName("AreaCode")
        public int areaCode;

        @SerializedName("AppID")
        public String appId;

        /**
         * Builds the engine config with only appId set. IsLeaveRoomReleaseEngine and AreaCode are
         * parsed but not copied into the model.
         */
        GameRTCEngineConfig toEngineModel() {
            GameRTCEngineConfig model = new GameRTCEngineConfig();
            model.appId = appId;
            return model;
        }
    }

    /**
     * Mirror of the room JSON. Missing boolean keys default to false and a missing RoomType
     * defaults to 0.
     */
    private static class BridgeRoomConfig {
        @SerializedName("RoomType")
        public int roomType;

        @SerializedName("AudioVolumeIndicationInterval")
        public int audioVolumeIndicationInterval;

        @SerializedName("EnableSpatialAudio")
        public boolean enableSpatialAudio;

        @SerializedName("EnableRangeAudio")
        public boolean enableRangeAudio;

        GameRTCRoomConfig toEngineModel() {
            GameRTCRoomConfig config = new GameRTCRoomConfig();
            // RoomType is accepted only if it equals the value() of RTC_ROOM_TEAM or
            // RTC_ROOM_WORLD. Otherwise the value is logged and null is returned, leaving the
            // other fields unset.
            if (roomType == GameRTCRoomConfig.RoomType.RTC_ROOM_TEAM.value()) {
                config.roomType = GameRTCRoomConfig.RoomType.RTC_ROOM_TEAM;
            } else if (roomType == GameRTCRoomConfig.RoomType.RTC_ROOM_WORLD.value()) {
                config.roomType = GameRTCRoomConfig.RoomType.RTC_ROOM_WORLD;
            } else {
                SdkLog.e(TAG, "Can not convert roomType: " + roomType + " in room config.");
                return null;
            }
            // The remaining settings are copied unchanged once the room type is known to be valid.
            config.audioVolumeIndicationInterval = audioVolumeIndicationInterval;
            config.enableSpatialAudio = enableSpatialAudio;
            config.enableRangeAudio = enableRangeAudio;
            return config;
        }
    }

    /**
     * Integer position holder read from X, Y and Z keys. Missing keys count as 0.
     */
    private static class BridgePosInfo {
        @SerializedName("X")
        public int x;

        @SerializedName("Y")
        public int y;

        @SerializedName("Z")
        public int z;

        GameRTCPositionInfo toEngineModel() {
            return new GameRTCPositionInfo(x, y, z);
        }
    }

    /**
     * Holder read from Min and Max keys. Missing keys count as 0.
     */
    private static class BridgeReceiveRange {
        @SerializedName("Min")
        public int min;

        @SerializedName("Max")
        public int max;

        GameRTCReceiveRange toEngineModel() {
            return new GameRTCReceiveRange(min, max);
        }
    }

    /**
     * Nine float components read from keys such as x_axis_0. A missing key leaves its component at
     * 0.0.
     */
    private static class BridgeOrientationInfo {
        @SerializedName("x_axis_0")
        public float x_axis_0;

        @SerializedName("x_axis_1")
        public float x_axis_1;

        @SerializedName("x_axis_2")
        public float x_axis_2;

        @SerializedName("y_axis_0")
        public float y_axis_0;

        @SerializedName("y_axis_1")
        public float y_axis_1;

        @SerializedName("y_axis_2")
        public float y_axis_2;

        @SerializedName("z_axis_0")
        public float z_axis_0;

        @SerializedName("z_axis_1")
        public float z_axis_1;

        @SerializedName("z_axis_2")
        public float z_axis_2;

        /**
         * Passes the components in x, y, z axis order, indices 0 to 2 within each axis.
         */
        GameRTCOrientationInfo toEngineModel() {
            return new GameRTCOrientationInfo(x_axis_0, x_axis_1, x_axis_2,
                    y_axis_0, y_axis_1, y_axis_2,
                    z_axis_0, z_axis_1, z_axis_2);
        }
    }
}
