/*
 * Implements the voice-chat service interface by checking arguments and init state, then handing
 * each call to an RtcManager that init() builds. Every public interface method reports its entry
 * and exit to moduleApiMonitor. Calls made before init() log a warning and then either do nothing
 * or return -1. Calls that need the microphone first check RECORD_AUDIO: joining a room while
 * default local audio is on, choosing TEAM or WORLD through the Activity send-mode overload, and
 * enabling local audio. Without the permission, these calls start ProxyPermissionActivity with a
 * ResultReceiver, and the receiver finishes the call on the main thread when it gets result code
 * 10011. The static helpers at the end use the grant result and a per-module refusal count to
 * decide which permission dialog PermissionMediator shows.
 */
package com.bytedance.ttgame.module.rtc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.framework.module.util.PermissionUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.bytedance.ttgame.module.rtc.impl.R;

import gsdk.impl.rtc.DEFAULT.RtcErrors;
import gsdk.impl.rtc.DEFAULT.RtcManager;
import gsdk.impl.rtc.DEFAULT.RtcLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance holds the config, the manager and the init flag, so every method below reads shared
 * state that only init() sets up.
 */
public class RtcService implements IRtcService {
    /**
     * Stored by init() and returned by getRtcConfig(); no other method in this class reads it.
     */
    private RtcConfig mRtcConfig;
    /**
     * Null until init() succeeds; the three permission receivers dereference it directly, so they
     * must only be created after init.
     */
    private RtcManager mRtcManager;
    /**
     * Filled by parseRtcAppId() from the "rtc" section of the SDK config; null until the first
     * lookup finds a value.
     */
    private String rtcAppId;
    /**
     * Each interface method calls onApiEnter first and onApiExit on every normal return and before
     * each explicit throw, so entry and exit stay paired for the monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Set to true only inside init() and never reset; each forwarding method tests it after
     * checkInited() because that helper only warns.
     */
    private volatile boolean mInited = false;
    /**
     * Defaults to true and may be changed before init; init() copies it into the new manager, and
     * joinRoom reads it to decide whether RECORD_AUDIO must be held before joining.
     */
    private boolean mDefaultLocalAudioEnable = true;

    /**
     * Static and shared by every instance: module name maps to a map from permission name to how
     * many times that permission was refused with a rationale available; only
     * permissionIsRefuseOnce reads or writes it.
     */
    private static Map<String, Map<String, Integer>> mPermissionCountMap = new HashMap<>();
    public static int PERMISSION_DENY_ERROR = -6004;
    public static int PERMISSION_DENY_WITHOUT_PROMPT_ERROR = -5002;
    public static boolean mPermissionDenyWithoutPrompt = false;

    @Override
    public void init(RtcConfig rtcConfig) {
        // Entry is recorded before the null check, so even a rejected call shows up in the
        // monitor.
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "init", new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"}, "void");
        // A null config records the exit and then throws IllegalArgumentException, leaving
        // mInited, mRtcConfig and mRtcManager untouched.
        if (rtcConfig == null) {
            IllegalArgumentException exception = new IllegalArgumentException("RtcConfig = null");
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "init", new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"}, "void");
            throw exception;
        } else {
            RtcLog.info("{gsdk_voice}", "init Rtc module.");
            // Runs before any state changes; if it throws because no app id is configured, mInited
            // stays false and no manager is created, so later calls keep returning -1.
            parseRtcAppId();
            mInited = true;
            this.mRtcConfig = rtcConfig;
            this.mRtcManager = new RtcManager(this);
            // Pushes the flag that setDefaultLocalAudioEnable may have stored before init, so a
            // value chosen earlier still reaches the manager.
            this.mRtcManager.setDefaultLocalAudioEnable(mDefaultLocalAudioEnable);
            mRtcManager.getApiLogger().log("init", String.valueOf(rtcConfig));
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "init", new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"}, "void");
        }
    }

    /**
     * Looks up the main internal service's SdkConfig, takes rawConfig's "rtc" object and reads
     * "rtcAppId". optString yields an empty string when the key is absent, so the isEmpty test
     * below catches both a missing key and an empty value.
     */
    private void parseRtcAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        // When sdkConfig or the "rtc" object is null, rtcAppId keeps whatever it held before: null
        // on a first call, or the value from an earlier successful lookup.
        if (sdkConfig != null) {
            JSONObject rtcObject = sdkConfig.rawConfig.optJSONObject("rtc");
            if (rtcObject != null) {
                rtcAppId = rtcObject.optString("rtcAppId");
            }
        }

        // Throwing here aborts init() before mInited is set.
        if (TextUtils.isEmpty(rtcAppId)) {
            throw new IllegalArgumentException("config.json no rtcAppId");
        }
    }

    /**
     * Returns null until parseRtcAppId has found a non-empty value.
     */
    public String getRtcAppId() {
        return rtcAppId;
    }

    /**
     * Validates the room id and uid, then joins either at once or after a RECORD_AUDIO request,
     * depending on the default local audio flag.
     */
    @Override
    public void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback audioCallback) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "joinRoom", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"}, "void");

        // Logging needs the manager, so this line is skipped before init; the token is written as
        // "***", or as an empty string when no token was given, so it never reaches the log.
        if (mRtcManager != null) {
            mRtcManager.getApiLogger().log("joinRoom", "room_id:" + roomId + " uid:" + uid + " token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        }
        // The room id and uid are checked before the init check, and failures go to the callback
        // instead of being thrown: an empty roomId gives code -11 and an empty uid gives -12.
        // audioCallback must therefore be non-null.
        if (TextUtils.isEmpty(roomId)) {
            audioCallback.onError(RtcErrors.create(-11, "roomId is empty.", ""));
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "joinRoom", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"}, "void");
            return;
        }

        if (TextUtils.isEmpty(uid)) {
            audioCallback.onError(RtcErrors.create(-12,
                    "uid is empty.", ""));
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "joinRoom", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"}, "void");
            return;
        }

        // Only warns; the mInited test below is what actually blocks the call.
        checkInited("joinRoom");

        // Before init nothing happens past the warning, and audioCallback is never invoked.
        if (mInited) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

            RtcLog.info("{gsdk_voice}", "RtcVoice: joinRoom, mDefaultLocalAudioEnable:" + mDefaultLocalAudioEnable);
            // The microphone permission is only required when default local audio is on; with it
            // off, the room is joined without checking RECORD_AUDIO.
            if (mDefaultLocalAudioEnable && !PermissionUtil.hasPermissions(activity, permissions)) {

                // The receiver keeps all join arguments and calls mRtcManager.joinRoom itself once
                // the permission screen reports code 10011, whatever the grant result was.
                ResultReceiver receiver = new JoinRoomPermissionReceiver(activity, roomId, uid, token, audioCallback);
                doRequestPermission(activity, permissions, receiver);

            } else {

                RtcLog.info("{gsdk_voice}", "RtcVoice: joinRoom, roomId:" + roomId + ", uid:" + uid);
                mRtcManager.joinRoom(activity, roomId, uid, token, audioCallback);
            }
        }

        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "joinRoom", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"}, "void");
    }

    /**
     * Forwards the new token and returns the manager's result, or -1 before init; most setters
     * below follow this same warn, test, forward or -1 pattern.
     */
    @Override
    public int renewToken(String token) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "renewToken", new String[]{"java.lang.String"}, "int");
        checkInited("renewToken");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "renewToken");
            int result = mRtcManager.renewToken(token);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "renewToken", new String[]{"java.lang.String"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "renewToken", new String[]{"java.lang.String"}, "int");
            return -1;
        }
    }

    @Override
    public void leaveRoom() {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "leaveRoom", new String[0], "void");
        checkInited("leaveRoom");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: leaveRoom.");
            mRtcManager.leaveRoom();
        }
        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "leaveRoom", new String[0], "void");
    }

    /**
     * The role is logged with a %d format argument and passed through unchecked.
     */
    @Override
    public int setClientRole(int role) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setClientRole", new String[]{"int"}, "int");
        checkInited("setClientRole");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setClientRole, role : %d", role);
            int result = mRtcManager.setClientRole(role);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setClientRole", new String[]{"int"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setClientRole", new String[]{"int"}, "int");
            return -1;
        }
    }

    /**
     * No permission check is made here; the manager decides what disabling or re-enabling the
     * microphone means.
     */
    @Override
    public int disableMicrophone(boolean disable) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"boolean"}, "int");
        checkInited("disableMicrophone");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: disableMicrophone, disable : " + disable);
            int result = mRtcManager.disableMicrophone(disable);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"boolean"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"boolean"}, "int");
            return -1;
        }
    }

    /**
     * The boolean parameter is an on/off switch passed straight to the manager.
     */
    @Override
    public int enableRangeAudio(boolean mode) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableRangeAudio", new String[]{"boolean"}, "int");
        checkInited("enableRangeAudio");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: enableRangeAudio, enable : " + mode);
            int result = mRtcManager.enableRangeAudio(mode);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableRangeAudio", new String[]{"boolean"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableRangeAudio", new String[]{"boolean"}, "int");
            return -1;
        }
    }

    /**
     * The Activity argument is not used, so this overload behaves exactly like
     * disableMicrophone(boolean).
     */
    @Override
    public int disableMicrophone(Activity activity, boolean disable) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"android.app.Activity", "boolean"}, "int");
        checkInited("disableMicrophone");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: disableMicrophone, disable : " + disable);
            int result = mRtcManager.disableMicrophone(disable);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"android.app.Activity", "boolean"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "disableMicrophone", new String[]{"android.app.Activity", "boolean"}, "int");
            return -1;
        }
    }

    @Override
    public int muteAllUsers(boolean mute) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteAllUsers", new String[]{"boolean"}, "int");
        checkInited("muteAllUsers");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: muteAllUsers , mute : " + mute);
            int result = mRtcManager.muteAllUsers(mute);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteAllUsers", new String[]{"boolean"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteAllUsers", new String[]{"boolean"}, "int");
            return -1;
        }
    }

    /**
     * An empty or null uid throws IllegalArgumentException, after recording the exit and before
     * the init check, unlike joinRoom, which reports an empty uid through its callback.
     */
    @Override
    public int muteUserByUid(String uid, boolean mute) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteUserByUid", new String[]{"java.lang.String", "boolean"}, "int");
        if (TextUtils.isEmpty(uid)) {
            IllegalArgumentException exception = new IllegalArgumentException("uid can not be null!");
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteUserByUid", new String[]{"java.lang.String", "boolean"}, "int");
            throw exception;
        } else {
            checkInited("muteUserByUid");
            if (mInited) {
                RtcLog.info("{gsdk_voice}", "RtcVoice: muteUserByUid, uid \uff1b" + uid + ", mute : " + mute);
                int result = mRtcManager.muteUserByUid(uid, mute);
                moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteUserByUid", new String[]{"java.lang.String", "boolean"}, "int");
                return result;
            } else {
                moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "muteUserByUid", new String[]{"java.lang.String", "boolean"}, "int");
                return -1;
            }
        }
    }

    /**
     * Neither the uid nor the volume is checked here; before init the call is dropped, and nothing
     * tells the caller because the method returns void.
     */
    @Override
    public void adjustRemoteAudioVolume(String uid, int volume) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustRemoteAudioVolume", new String[]{"java.lang.String", "int"}, "void");
        checkInited("adjustRemoteAudioVolume");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: adjustRemoteAudioVolume, uid : " + uid + ",volume:" + volume);
            mRtcManager.adjustRemoteAudioVolume(uid, volume);
        }
        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustRemoteAudioVolume", new String[]{"java.lang.String", "int"}, "void");
    }

    /**
     * The volume is passed through unchecked; any range limit is up to the manager. Returns -1
     * before init.
     */
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustRecordingSignalVolume", new String[]{"int"}, "int");
        checkInited("adjustRecordingSignalVolume");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: adjustRecordingSignalVolume, volume: " + volume);
            int result = mRtcManager.adjustRecordingSignalVolume(volume);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustRecordingSignalVolume", new String[]{"int"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustRecordingSignalVolume", new String[]{"int"}, "int");
            return -1;
        }
    }

    /**
     * Same as adjustRecordingSignalVolume, but for playback volume.
     */
    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustPlaybackSignalVolume", new String[]{"int"}, "int");
        checkInited("adjustPlaybackSignalVolume");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: adjustPlaybackSignalVolume, volume: " + volume);
            int result = mRtcManager.adjustPlaybackSignalVolume(volume);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustPlaybackSignalVolume", new String[]{"int"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "adjustPlaybackSignalVolume", new String[]{"int"}, "int");
            return -1;
        }
    }

    /**
     * The team id is passed through unchecked, so null or empty values reach the manager.
     */
    @Override
    public int configTeamId(String teamId) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "configTeamId", new String[]{"java.lang.String"}, "int");
        checkInited("configTeamId");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: configTeamId, teamId: " + teamId);
            int result = mRtcManager.configTeamId(teamId);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "configTeamId", new String[]{"java.lang.String"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "configTeamId", new String[]{"java.lang.String"}, "int");
            return -1;
        }
    }

    /**
     * This overload forwards every mode, TEAM and WORLD included, without checking RECORD_AUDIO;
     * the Activity overload below is the one that asks for permission.
     */
    @Override
    public int setAudioSendMode(RangeAudioMode mode) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
        checkInited("setAudioSendMode");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setAudioSendMode, mode: " + mode);
            int result = mRtcManager.setAudioSendMode(mode);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
            return -1;
        }
    }

    /**
     * Only TEAM and WORLD need the microphone, so only those cases can start a permission request.
     */
    @Override
    public int setAudioSendMode(Activity activity, RangeAudioMode rangeAudioModemode) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
        checkInited("setAudioSendMode");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setAudioSendMode, mode: " + rangeAudioModemode);
            // Switching on a null enum throws NullPointerException, and the exit is then never
            // recorded.
            switch (rangeAudioModemode) {
                // UNDEFINED sends no audio, so it is forwarded at once without a permission check.
                case RANGE_AUDIO_MODE_UNDEFINED:
                    int undefinedResult = mRtcManager.setAudioSendMode(rangeAudioModemode);
                    moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
                    return undefinedResult;
                case RANGE_AUDIO_MODE_TEAM:
                case RANGE_AUDIO_MODE_WORLD:
                    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                    if (PermissionUtil.hasPermissions(activity, permissions)) {
                        int rangeResult = mRtcManager.setAudioSendMode(rangeAudioModemode);
                        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
                        return rangeResult;
                    } else {
                        // Without the permission, the mode is applied later by
                        // AudioSendModeReceiver. The immediate 0 means the request was started,
                        // not that the mode was set, and the manager's later result is discarded.
                        ResultReceiver receiver = new AudioSendModeReceiver(rangeAudioModemode, activity);
                        doRequestPermission(activity, permissions, receiver);
                        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
                        return 0;
                    }
            }
        }
        // Reached before init, or when the mode matches none of the listed cases; both give -1.
        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioSendMode", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
        return -1;
    }

    /**
     * Launches ProxyPermissionActivity from the caller's Activity and puts the permission array
     * and the Parcelable ResultReceiver in the intent extras. The deferred work continues in that
     * receiver's onReceiveResult.
     */
    private void doRequestPermission(Activity activity, String[] permissions, ResultReceiver receiver) {
        RtcLog.debug("{gsdk_voice}", "RtcVoice: prepare to request permission.");
        Intent intent = new Intent(activity, ProxyPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("result_receiver", receiver);
        activity.startActivity(intent);
    }

    /**
     * The receive mode also drives a global mute: UNDEFINED mutes all users, and TEAM or WORLD
     * unmutes them, before the mode is applied. This overrides any earlier muteAllUsers call the
     * app made.
     */
    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioReceiveMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
        checkInited("setAudioReceiveMode");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setAudioReceiveMode, mode: " + mode);
            int result;
            switch (mode) {
                case RANGE_AUDIO_MODE_UNDEFINED:
                    // The mute result is ignored; only setAudioReceiveMode's result goes back to
                    // the caller.
                    mRtcManager.muteAllUsers(true);
                    result = mRtcManager.setAudioReceiveMode(mode);
                    moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioReceiveMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
                    return result;
                case RANGE_AUDIO_MODE_TEAM:
                case RANGE_AUDIO_MODE_WORLD:
                    mRtcManager.muteAllUsers(false);
                    result = mRtcManager.setAudioReceiveMode(mode);
                    moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioReceiveMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
                    return result;
            }
        }
        // Reached before init, or when the mode matches neither case; both return -1.
        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioReceiveMode", new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"}, "int");
        return -1;
    }

    /**
     * minRange and maxRange are not compared here; for example min 50 and max 10 are forwarded as
     * given.
     */
    @Override
    public int updateAudioReceiveRange(int minRange, int maxRange) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateAudioReceiveRange", new String[]{"int", "int"}, "int");
        checkInited("updateAudioReceiveRange");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: updateAudioReceiveRange, minRange: %d, maxRange: %d.", minRange, maxRange);
            int result = mRtcManager.updateAudioReceiveRange(minRange, maxRange);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateAudioReceiveRange", new String[]{"int", "int"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateAudioReceiveRange", new String[]{"int", "int"}, "int");
            return -1;
        }
    }

    /**
     * Integer world coordinates are logged with %d placeholders and forwarded unchanged.
     */
    @Override
    public int updateSelfPosition(int x, int y, int z) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateSelfPosition", new String[]{"int", "int", "int"}, "int");
        checkInited("updateSelfPosition");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: updateSelfPosition, x:%d, y:%d, z:%d.", x, y, z);
            int result = mRtcManager.updateSelfPosition(x, y, z);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateSelfPosition", new String[]{"int", "int", "int"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "updateSelfPosition", new String[]{"int", "int", "int"}, "int");
            return -1;
        }
    }

    /**
     * Returns null until init() has stored a config.
     */
    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }


    /**
     * Never throws and never blocks; it only writes a warning naming the method, so every caller
     * must also test mInited itself.
     */
    private void checkInited(String method) {
        if (!mInited) {
            RtcLog.warn("{gsdk_voice}", String.format("you must call init() before %s.", method));
        }
    }

    /**
     * Unlike the other methods, this one calls no checkInited, so a call before init is dropped
     * without a warning.
     */
    @Override
    public void setAudioPerfProfile(AudioPerfProfile audioPerfProfile) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioPerfProfile", new String[]{"com.bytedance.ttgame.module.rtc.api.AudioPerfProfile"}, "void");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: SetAudioPerfProfile, SetAudioPerfProfile:" + audioPerfProfile);
            mRtcManager.setAudioPerfProfile(audioPerfProfile);
        }
        moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setAudioPerfProfile", new String[]{"com.bytedance.ttgame.module.rtc.api.AudioPerfProfile"}, "void");
    }

    /**
     * The flag is stored before the init test, so a call made before init still takes effect
     * through init() and joinRoom, even though it returns -1.
     */
    @Override
    public int setDefaultLocalAudioEnable(boolean enable) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setDefaultLocalAudioEnable", new String[]{"boolean"}, "int");
        checkInited("setEnableLocalAudio");
        mDefaultLocalAudioEnable = enable;
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setDefaultEnableLocalAudio, enable:" + enable);
            int result = mRtcManager.setDefaultLocalAudioEnable(enable);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setDefaultLocalAudioEnable", new String[]{"boolean"}, "int");
            return result;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "setDefaultLocalAudioEnable", new String[]{"boolean"}, "int");
            return -1;
        }
    }

    /**
     * Disabling never needs the permission. Enabling with the permission goes straight to the
     * manager; enabling without it starts a request and returns 0, and EnableLocalAudioReceiver
     * then does the enabling.
     */
    @Override
    public int enableLocalAudio(Activity activity, boolean enable) {
        moduleApiMonitor.onApiEnter("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableLocalAudio", new String[]{"android.app.Activity", "boolean"}, "int");
        checkInited("setEnableLocalAudio");
        if (mInited) {
            RtcLog.info("{gsdk_voice}", "RtcVoice: setEnableLocalAudio, enable:" + enable);
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            // The OR means a disable request is forwarded even when RECORD_AUDIO has not been
            // granted.
            if (PermissionUtil.hasPermissions(activity, permissions) || !enable) {
                int result = mRtcManager.enableLocalAudio(enable);
                moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableLocalAudio", new String[]{"android.app.Activity", "boolean"}, "int");
                return result;
            }
            ResultReceiver resultReceiver = new EnableLocalAudioReceiver(activity);
            doRequestPermission(activity, permissions, resultReceiver);
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableLocalAudio", new String[]{"android.app.Activity", "boolean"}, "int");
            return 0;
        } else {
            moduleApiMonitor.onApiExit("rtc:impl:DEFAULT", "com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.RtcService", "enableLocalAudio", new String[]{"android.app.Activity", "boolean"}, "int");
            return -1;
        }
    }

    /**
     * The handler on the main looper makes onReceiveResult run on the UI thread, where both the
     * Toast and the deferred joinRoom are issued.
     */
    class JoinRoomPermissionReceiver extends ResultReceiver {
        private Activity activity;
        private String roomId;
        private String uid;
        private String token;
        private AudioCallback callback;

        public JoinRoomPermissionReceiver(Activity activity, String roomId, String uid, String token, AudioCallback callback) {
            super(new Handler(Looper.getMainLooper()));
            this.activity = activity;
            this.roomId = roomId;
            this.uid = uid;
            this.token = token;
            this.callback = callback;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Only result code 10011 is handled; with any other code the join is dropped and the
            // caller's AudioCallback never hears back.
            if (resultCode == 10011) {
                // Toast and service lookup failures are caught here, so they cannot stop the
                // dialog dispatch and the join that follow.
                try {
                    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if (service.isDebug()) {
                        // Bundle.getInt returns 0 for a missing key, and PERMISSION_GRANTED is 0,
                        // so a bundle without the RECORD_AUDIO entry counts as granted. Debug
                        // builds show one toast code when the value is -2 and another for any
                        // other denial.
                        if (resultData.getInt(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            if (resultData.getInt(Manifest.permission.RECORD_AUDIO) == -2) {
                                Toast.makeText(activity, "ErrorCode: -362001", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "ErrorCode: -360005", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the refusal dialog only when the permission was not granted; a granted
                // result returns at once.
                RtcService.dispatchPermissionResult(activity, resultData);
                RtcLog.info("{gsdk_voice}", "joinRoom onReceiveResult resultData is" + resultData.getInt(Manifest.permission.RECORD_AUDIO));
                // The join runs whether or not the microphone was granted.
                mRtcManager.joinRoom(activity, roomId, uid, token, callback);
            }
        }
    }

    /**
     * Completes enableLocalAudio after a permission request; it only holds the Activity, because
     * the enable value is always true on this path.
     */
    class EnableLocalAudioReceiver extends ResultReceiver {
        private Activity activity;

        public EnableLocalAudioReceiver(Activity activity) {
            super(new Handler(Looper.getMainLooper()));
            this.activity = activity;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Acts only on result code 10011 and only while the manager reports no current room id
            // (null or empty); inside a room the result is ignored.
            if (resultCode == 10011 && TextUtils.isEmpty(mRtcManager.getRoomId())) {
                // The disable is issued before the enable, so the last call leaves local audio
                // enabled from the manager's side.
                mRtcManager.enableLocalAudio(false);
                mRtcManager.enableLocalAudio(true);

                try {
                    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if (service.isDebug()) {
                        if (resultData.getInt(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            if (resultData.getInt(Manifest.permission.RECORD_AUDIO) == -2) {
                                Toast.makeText(activity, "ErrorCode: -362001", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "ErrorCode: -360005", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RtcService.dispatchPermissionResult(activity, resultData);
                RtcLog.info("{gsdk_voice}", "disableMicrophone onReceiveResult resultData is" + resultData.getInt(Manifest.permission.RECORD_AUDIO));
                // After the dialog dispatch, the microphone is also undisabled, so an earlier
                // disableMicrophone(true) is cleared by this path.
                mRtcManager.disableMicrophone(false);
            }
        }
    }

    /**
     * Completes setAudioSendMode for TEAM or WORLD after a permission request; the mode field
     * holds the mode the caller asked for.
     */
    class AudioSendModeReceiver extends ResultReceiver {
        RangeAudioMode mode;
        private Activity activity;

        public AudioSendModeReceiver(RangeAudioMode rangeAudioModemode, Activity activity) {
            super(new Handler(Looper.getMainLooper()));
            this.mode = rangeAudioModemode;
            this.activity = activity;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Any result code other than 10011 drops the mode change.
            if (resultCode == 10011) {

                try {
                    IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if (service.isDebug()) {
                        if (resultData.getInt(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            if (resultData.getInt(Manifest.permission.RECORD_AUDIO) == -2) {
                                Toast.makeText(activity, "ErrorCode: -362001", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "ErrorCode: -360005", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RtcService.dispatchPermissionResult(activity, resultData);
                RtcLog.info("{gsdk_voice}", "setAudioSendMode onReceiveResult resultData is" + resultData.getInt(Manifest.permission.RECORD_AUDIO));
                // The mode is applied whatever the grant result, and the manager's return value is
                // discarded because the original call already returned 0.
                mRtcManager.setAudioSendMode(mode);
            }
        }
    }

    /**
     * Returns at once when RECORD_AUDIO was granted. Otherwise, when the config flag
     * "is_show_toast" is true or missing (optBoolean defaults to true), it asks PermissionMediator
     * for a dialog with the three refusal strings.
     */
    public static void dispatchPermissionResult(Activity activity, Bundle resultData) {
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);

        if (resultData.getInt(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (mainInternalService != null && mainInternalService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            // The single result is wrapped in arrays so the array-based helpers below can be
            // reused.
            int[] result = new int[]{resultData.getInt(Manifest.permission.RECORD_AUDIO)};
            // Java evaluates arguments left to right, so permissionIsRefuseAndHide runs before
            // permissionIsRefuseOnce. The second call also increments the refusal count, so every
            // denied result that reaches this line counts once.
            PermissionMediator.showDialog(activity,
                    RtcService.permissionIsRefuseAndHide(activity, permissions, result),
                    RtcService.permissionIsRefuseOnce("rtc", activity, permissions, result),
                    activity.getApplicationContext().getString(R.string.gsdk_permission_voice_refused_once),
                    activity.getApplicationContext().getString(R.string.gsdk_permission_voice_refused),
                    activity.getApplicationContext().getString(R.string.gsdk_permission_voice_refused_permanent),
                    false);
        }
    }

    /**
     * Returns on the first denied permission for which the system would still show a rationale,
     * and counts that refusal for the module. Example with one permission: the first such denial
     * stores 1 and returns true; the second makes it 2 and returns 2 < 2, false; every later one
     * also returns false.
     */
    public static boolean permissionIsRefuseOnce(String module, Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A denied permission without a rationale (the state permissionIsRefuseAndHide
            // detects) is skipped and not counted, so the method falls through to false.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                if (mPermissionCountMap.containsKey(module)) {
                    Map<String, Integer> refusalCounts = mPermissionCountMap.get(module);
                    if (refusalCounts != null && refusalCounts.containsKey(permissions[i])) {
                        // Unboxes the stored Integer; the incremented value is written back before
                        // the comparison.
                        int count = refusalCounts.get(permissions[i]);
                        refusalCounts.put(permissions[i], ++count);
                        return refusalCounts.get(permissions[i]) < 2;
                    } else {
                        refusalCounts = new HashMap<>();
                        refusalCounts.put(permissions[i], 1);
                        mPermissionCountMap.put(module, refusalCounts);
                        return true;
                    }
                } else {
                    // This is the first refusal recorded for this module, so its map starts with a
                    // count of 1 and the call reports a first refusal.
                    Map<String, Integer> refusalCounts = new HashMap<>();
                    refusalCounts.put(permissions[i], 1);
                    mPermissionCountMap.put(module, refusalCounts);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any permission is denied while shouldShowRequestPermissionRationale returns
     * false, which dispatchPermissionResult treats as the hidden, do-not-ask-again refusal.
     * grantResults must be at least as long as permissions, or indexing throws.
     */
    public static boolean permissionIsRefuseAndHide(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }
        return false;
    }

}
