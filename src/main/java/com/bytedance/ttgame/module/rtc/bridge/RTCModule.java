/*
 * Exposes the RTC voice service to the bridge side through named calls, each of which logs, looks
 * up IRtcService from ServiceManager and forwards its arguments, returning the service's int
 * status for sync calls. joinRoom is the entry point for events: it registers nine result names on
 * this module's tunnel, then posts the join to the main thread with an RtcAudioCallback bound to
 * the same tunnel. That callback turns each service event into a JSON object with a code and
 * message and sends it back under one of those names. joinRoom and leaveRoom hop to the main
 * thread through a shared Handler, while the other calls run on whatever thread the bridge uses.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class RTCModule implements BaseModule {

    //JS RtcApi_callback_方法名
    private static final String RTC_JOIN_ROOM_RESULT = "requestJoinRoomResult";
    /**
     * Each of these names is registered in joinRoom and used by exactly one RtcAudioCallback
     * method, except the join name, which onSuccess and onError share.
     */
    private static final String RTC_ERROR_RESULT = "requestErrorResult";
    private static final String RTC_USER_JOINED_RESULT = "requestUserJoinedResult";
    private static final String RTC_USER_OFFLINE_RESULT = "requestUserOfflineResult";
    private static final String RTC_USER_MUTE_RESULT = "requestUserMuteResult";
    private static final String RTC_VOLUME_INDICATION_RESULT = "requestVolumeIndicationResult";
    private static final String RTC_LEAVE_ROOM_RESULT = "requestLeaveRoomResult";
    private static final String RTC_CONNECTION_LOST_RESULT = "requestConnectionLostResult";
    private static final String RTC_USER_MUTE_REMOTE_RESULT = "requestUserMuteRemoteResult";

    /**
     * Bridge channel this module answers on; it is handed to every registerEvent call and to each
     * RtcAudioCallback, so all events go back over the same channel.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Bound to the main Looper, so work posted here runs on the UI thread no matter which thread
     * the bridge invoked the method on.
     */
    private Handler mMainHandler;


    public RTCModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.mApplication = app;
        // Handler is built here with the main Looper given explicitly, which lets the constructor
        // itself run on any thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @GBridgeMethod(callName = "requestInitRtc")
    public void initRtc(@GBridgeParam("clientRole") int clientRole) {
        SdkLog.i("SdkInteraction", "initRtc, clientRole=" + clientRole);
        // Only the client role is set on the config; every other RtcConfig field keeps its
        // default.
        RtcConfig config = new RtcConfig();
        config.setClientRole(clientRole);
        ServiceManager.get().getService(IRtcService.class).init(config);
    }

    @GBridgeMethod(callName = "requestJoinRoom")
    public void joinRoom(@GBridgeParam("roomId") String roomId,
                         @GBridgeParam("uid") String uid,
                         @GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "joinRoom");
        // Registration happens before the join is posted, so every event name the callback may
        // send is already registered on the tunnel when the first result can arrive.
        GBridgeManager.registerEvent(mTunnel, RTC_JOIN_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_JOINED_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_OFFLINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_LEAVE_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_CONNECTION_LOST_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT);
        // Activity and service are read on the calling thread and captured by the lambda, so the
        // posted join uses the activity current at call time, not when the post runs.
        Activity activity = mApplication.getCurrentActivity();
        IRtcService service = ServiceManager.get().getService(IRtcService.class);
        // Posted rather than called directly, so joinRoom returns before the join starts; the
        // outcome comes back only as events. A new RtcAudioCallback is created for each join.
        mMainHandler.post(() -> {
            service.joinRoom(activity, roomId, uid, token, new RtcAudioCallback(mTunnel));
        });
    }


    @GBridgeMethod(callName = "requestLeaveRoom", sync = true)
    public int leaveRoom() {
        SdkLog.i("SdkInteraction", "leaveRoom");
        // The leave only runs when the main thread reaches it, so the 0 returned below does not
        // reflect whether leaving succeeded.
        mMainHandler.post(() -> {
            ServiceManager.get().getService(IRtcService.class).leaveRoom();
        });
        return 0;
    }

    /**
     * The bridge's mute flag is passed straight through as the service's disableMicrophone
     * argument, together with the current activity.
     */
    @GBridgeMethod(callName = "requestMuteLocalAudioStream", sync = true)
    public int disableMicrophone(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "disableMicrophone, mute:" + mute);
        Activity activity = mApplication.getCurrentActivity();
        return ServiceManager.get().getService(IRtcService.class).disableMicrophone(activity, mute);
    }

    @GBridgeMethod(callName = "requestMuteRemoteAudioStream", sync = true)
    public int muteUserByUid(@GBridgeParam("uid") String uid,
                             @GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteUserByUid, mute:" + mute);
        // Only the mute flag is logged here; the uid goes to the service without being logged.
        return ServiceManager.get().getService(IRtcService.class).muteUserByUid(uid, mute);
    }

    @GBridgeMethod(callName = "requestMuteAllRemoteAudioStreams", sync = true)
    public int muteAllUsers(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteAllUsers, mute:" + mute);
        return ServiceManager.get().getService(IRtcService.class).muteAllUsers(mute);
    }

    @GBridgeMethod(callName = "requestRTCAdjustRemoteAudioVolume", sync = true)
    public int adjustRemoteAudioVolume(@GBridgeParam("uid") String uid,
                                       @GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRemoteAudioVolume, uid:" + uid + ", volume:" + volume);
        // The service call's outcome is not passed back; the bridge always receives 0 from this
        // call.
        ServiceManager.get().getService(IRtcService.class).adjustRemoteAudioVolume(uid, volume);
        return 0;
    }

    @GBridgeMethod(callName = "requestSetClientRole", sync = true)
    public int setClientRole(@GBridgeParam("clientRole") int clientRole) {
        SdkLog.i("SdkInteraction", "setClientRole, role:" + clientRole);
        // Unlike initRtc, which only stores the role in a config, this changes the role through
        // the live service and returns its status.
        return ServiceManager.get().getService(IRtcService.class).setClientRole(clientRole);
    }

    @GBridgeMethod(callName = "requestAdjustRecordingSignalVolume", sync = true)
    public int adjustRecordingSignalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRecordingSignalVolume, volume:" + volume);
        return ServiceManager.get().getService(IRtcService.class).adjustRecordingSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestConfigTeamId", sync = true)
    public int configTeamId(@GBridgeParam("teamId") String teamId) {
        SdkLog.i("SdkInteraction", "configTeamId, teamId:" + teamId);
        return ServiceManager.get().getService(IRtcService.class).configTeamId(teamId);
    }

    @GBridgeMethod(callName = "requestAdjustPlaybackSignalVolume", sync = true)
    public int adjustPlaybackSigalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustPlaybackSignalVolume, volume:" + volume);
        return ServiceManager.get().getService(IRtcService.class).adjustPlaybackSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestEnableRangeAudio", sync = true)
    public int enableRangeAudio(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "enableRangeAudio, enable:" + enable);
        return ServiceManager.get().getService(IRtcService.class).enableRangeAudio(enable);
    }

    /**
     * Maps the bridge's integer to a profile: 1 low, 2 mid, 3 high, and 0 or any other number
     * auto, so a value of 7 or -1 selects AUTO. Returns 0 regardless of the service outcome.
     */
    @GBridgeMethod(callName = "requestSetAudioPerfProfile", sync = true)
    public int setAudioPerfProfile(@GBridgeParam("profile") int perfProfile) {
        SdkLog.i("SdkInteraction", "setAudioPerfProfile, profile:" + perfProfile);
        AudioPerfProfile profile;
        switch (perfProfile) {
            case 1:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_LOW;
                break;
            case 2:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_MID;
                break;
            case 3:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_HIGH;
                break;
            case 0:
            default:
                profile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
        }
        ServiceManager.get().getService(IRtcService.class).setAudioPerfProfile(profile);
        return 0;
    }

    /**
     * Maps 1 to TEAM, 2 to WORLD, and 0 or any other value to UNDEFINED; for example mode 5
     * becomes UNDEFINED. The mapped enum, not the raw int, is what gets logged.
     */
    @GBridgeMethod(callName = "requestSetAudioSendMode", sync = true)
    public int setAudioSendMode(@GBridgeParam("mode") int mode) {
        RangeAudioMode audioMode;
        switch (mode) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            case 0:
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
        }
        SdkLog.i("SdkInteraction", "setAudioSendMode, mode:" + audioMode);
        Activity activity = mApplication.getCurrentActivity();
        return ServiceManager.get().getService(IRtcService.class).setAudioSendMode(activity, audioMode);
    }

    /**
     * Same integer-to-mode mapping as setAudioSendMode (for example 2 becomes WORLD), but the
     * service is looked up before mapping and no activity is passed.
     */
    @GBridgeMethod(callName = "requestSetAudioRecvMode", sync = true)
    public int setAudioReceiveMode(@GBridgeParam("mode") int mode) {
        IRtcService service = ServiceManager.get().getService(IRtcService.class);
        RangeAudioMode audioMode;
        switch (mode) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            case 0:
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
        }
        SdkLog.i("SdkInteraction", "setAudioReceiveMode, mode:" + audioMode);
        return service.setAudioReceiveMode(audioMode);
    }

    @GBridgeMethod(callName = "requestUpdateAudioRecvRange", sync = true)
    public int updateAudioReceiveRange(@GBridgeParam("minRange") int minRange,
                                       @GBridgeParam("maxRange") int maxRange) {
        SdkLog.i("SdkInteraction", "updateAudioReceiveRange, range:[" + minRange + ", " + maxRange + "]");
        // Both bounds reach the service unchecked; nothing here requires minRange to be at most
        // maxRange.
        return ServiceManager.get().getService(IRtcService.class).updateAudioReceiveRange(minRange, maxRange);
    }

    @GBridgeMethod(callName = "requestUpdateSelfPosition", sync = true)
    public int updateSelfPosition(@GBridgeParam("x") int x,
                                  @GBridgeParam("y") int y,
                                  @GBridgeParam("z") int z) {
        SdkLog.i("SdkInteraction", "updateSelfPosition, position:[" + x + ", " + y + ", " + z + "]");
        // Coordinates are whole numbers as received from the bridge; no scaling or conversion
        // happens here.
        return ServiceManager.get().getService(IRtcService.class).updateSelfPosition(x, y, z);
    }

    @GBridgeMethod(callName = "requestUpdateToken", sync = true)
    public int updateToken(@GBridgeParam("token") String token) {
        // The bridge calls this updateToken, but the service method and the log message use the
        // name renewToken.
        SdkLog.i("SdkInteraction", "renewToken");
        return ServiceManager.get().getService(IRtcService.class).renewToken(token);
    }

    @GBridgeMethod(callName = "requestEnableLocalAudio", sync = true)
    public int requestEnableLocalAudio(@GBridgeParam("enabled") boolean enabled) {
        SdkLog.i("SdkInteraction", "requestEnableLocalAudio, enabled:[" + enabled + "]");
        // The current activity is fetched inside the call, so it reflects the activity at the time
        // of this request.
        return ServiceManager.get().getService(IRtcService.class).enableLocalAudio(mApplication.getCurrentActivity(), enabled);
    }

    @GBridgeMethod(callName = "requestSetDefaultLocalAudioEnable", sync = true)
    public int requestSetDefaultLocalAudioEnable(@GBridgeParam("enabled") boolean enabled) {
        SdkLog.i("SdkInteraction", "requestSetDefaultLocalAudioEnable, enabled:[" + enabled + "]");
        // No activity is passed here, unlike requestEnableLocalAudio.
        return ServiceManager.get().getService(IRtcService.class).setDefaultLocalAudioEnable(enabled);
    }


    @Override
    public String getBridgeTunnel() {
        // Same tunnel string passed to the constructor and used for every event this module
        // registers and sends.
        return mTunnel;
    }

    /**
     * Static nested class, so it keeps no reference to the module; the tunnel string is the only
     * state it needs to send events.
     */
    private static class RtcAudioCallback extends AudioCallback {

        // error codes reported as join room results instead of general errors
        private static ArrayList<Integer> joinRoomErrors = new ArrayList<>();

        static {
            // onError checks membership in this list to decide which event name an error is sent
            // under.
            joinRoomErrors.add(-360001);
            joinRoomErrors.add(-360100);
        }

        private String mTunnel;

        public RtcAudioCallback(String tunnel) {
            this.mTunnel = tunnel;
        }

        @Override
        public void onSuccess(AudioResult result) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "join room success");
            if (result != null) {
                BaseModule.add(json, "roomId", result.getRoomId());
                BaseModule.add(json, "userId", result.getUid());
                BaseModule.add(json, "elapsed", result.getElapsed());
            }
            GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, json);
        }

        @Override
        public void onError(GSDKError error) {
            JSONObject errInfo = new JSONObject();
            BaseModule.add(errInfo, "code", error.getCode());
            BaseModule.add(errInfo, "message", error.getMessage());
            BaseModule.add(errInfo, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(errInfo, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(errInfo, "additionalInfo", error.getAdditionalInfo());
            if (joinRoomErrors.contains(error.getCode())) {
                GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, errInfo);
            } else {
                GBridgeManager.sendEvent(mTunnel, RTC_ERROR_RESULT, errInfo);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "user joined");
            BaseModule.add(json, "userId", uid);
            // elapsed is forwarded as the raw int the service supplied, with no unit conversion.
            BaseModule.add(json, "elapsed", elapsed);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_JOINED_RESULT, json);
        }

        @Override
        public void onLeaveChannel() {
            // The only callback that logs; the others send their event without a log line.
            SdkLog.i("SdkInteraction", "onLeaveChannel");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "leave room success");
            GBridgeManager.sendEvent(mTunnel, RTC_LEAVE_ROOM_RESULT, json);
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "user offline");
            BaseModule.add(json, "userId", uid);
            // reason is passed on as the service's raw int without being mapped to text.
            BaseModule.add(json, "reason", reason);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_OFFLINE_RESULT, json);
        }

        @Override
        public void onUserMuteAudio(String uid, boolean muted) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "user mute audio success");
            BaseModule.add(json, "userId", uid);
            // The boolean is sent as 1 or 0 rather than true or false.
            BaseModule.add(json, "isMuted", muted ? 1 : 0);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_RESULT, json);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "audio volume indication");
            // The speakers array is converted to JSON by JsonMapper and stored as one field next
            // to the total volume.
            BaseModule.add(json, "speakers",JsonMapper.toJson(speakers));
            BaseModule.add(json, "totalVolume", totalVolume);
            GBridgeManager.sendEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT, json);
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality){

        }

        @Override
        public void onConnectionLost() {
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "connection lost");
            // Carries only code 0 and a message; no uid or reason is included.
            GBridgeManager.sendEvent(mTunnel, RTC_CONNECTION_LOST_RESULT, json);
        }

        @Override
        public void onMuteAllRemoteAudio(String uid, boolean muted){
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "mute all remote audio");
            BaseModule.add(json, "userId", uid);
            BaseModule.add(json, "isMuted", muted ? 1 : 0);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT, json);
        }

    }
}
