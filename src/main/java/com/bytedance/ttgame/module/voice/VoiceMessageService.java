/*
 * Implements the voice-message service that a game calls to record, upload, play and fetch voice
 * clips, passing each request on to a VoiceMessageManager built on first initialisation. An
 * AtomicBoolean gates the operations: initWithConfig sets it and creates the manager, release
 * clears it and drops the manager, and most calls made while it is false only log an error. Before
 * playing, fetching or recording, methods check runtime permissions. When some are missing, they
 * start ProxyPermissionActivity with a ResultReceiver that either resumes playback or fetch on the
 * main thread, or reports an error to the configured listener. Most public entry points bracket
 * their work with ModuleApiMonitor enter and exit calls.
 */
package com.bytedance.ttgame.module.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.PermissionUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.ProxyPermissionActivity;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.voice.api.IFetchVoiceListener;
import com.bytedance.ttgame.module.voice.api.IPlayVoiceListener;
import com.bytedance.ttgame.module.voice.api.IRecordVoiceListener;
import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceInfo;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;

import gsdk.impl.voice.DEFAULT.VoiceLog;
import gsdk.impl.voice.DEFAULT.VoiceErrorMapper;
import gsdk.impl.voice.DEFAULT.VoiceLogger;
import gsdk.impl.voice.DEFAULT.VoiceMessageManager;
import gsdk.impl.voice.DEFAULT.VoiceSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * It passes itself to the VoiceMessageManager constructor as a VoiceSession, so the manager holds
 * a reference back to this service for as long as it lives.
 */
public class VoiceMessageService implements IVoiceMessageService, VoiceSession {

    private static final String VOICE_LOG_TAG = "gsdk_voice_service";

    /**
     * Public and created per instance. Every monitored method reports entry and exit through it
     * with the same module, interface and implementation strings, plus its own method name and
     * parameter type list.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    
    /**
     * Set only on the first successful initWithConfig and cleared by release. Permission intents
     * are started from it.
     */
    private Activity mActivity;
    /**
     * Created together with mActivity, then released and nulled by release. Any call that reaches
     * it relies on mInitialed having been true.
     */
    private VoiceMessageManager mVoiceMessageManager;
    /**
     * Unlike mActivity, this is replaced on every initWithConfig call, even when already
     * initialised. The permission receivers read it to find listeners, and
     * isNeedWriteExternalStoragePermission reads it for the store path.
     */
    private VoiceMessageConfig mVoiceConfig;
    /**
     * The gate checked by the public operations and by the permission receivers. compareAndSet in
     * initWithConfig and release makes each transition take effect once.
     */
    private final AtomicBoolean mInitialed = new AtomicBoolean(false);
    /**
     * Computed once, on the first initialisation, from the store path then in effect. Later init
     * calls and permissions granted afterwards do not refresh it.
     */
    private boolean mIsNeedWriteExternalStoragePermission;

    @Override
    public void initWithConfig(Activity activity, VoiceMessageConfig config) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "initWithConfig",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> initWithConfig, config is " + config);
        // Both arguments are required. When both are null, the message names the activity only.
        if (activity == null || config == null) {
            String msg = activity == null ? "activity = null." : "config = null.";
            VoiceLogger.logVoiceError(msg);
            IllegalArgumentException throwable = new IllegalArgumentException(msg);
            // The exit is reported before throwing so the monitor sees an exit matching the enter
            // above. The same pattern repeats on every early-throw path below.
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                    "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                    "com.bytedance.ttgame.module.voice.VoiceMessageService",
                    "initWithConfig",
                    new String[]{"android.app.Activity", "com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"},
                    "void");
            throw throwable;
        }
        // An empty or null store path is replaced with the app-specific external files
        // subdirectory "voice". The new config is built from the given one through its Builder
        // with only the store path set here.
        if (TextUtils.isEmpty(config.getVoiceStorePath())) {
            mVoiceConfig = new VoiceMessageConfig.Builder(config)
                    .setVoiceStorePath(activity.getExternalFilesDir("voice").getPath())
                    .build();
        } else {
            mVoiceConfig = config;
        }
        // Only the first call after construction or after release creates the manager. A repeated
        // call keeps the existing activity and manager and only swaps the config assigned above.
        if (mInitialed.compareAndSet(false, true)) {
            logMethod("initWithConfig -->" + config);
            mActivity = activity;
            mVoiceMessageManager = new VoiceMessageManager(mActivity, this);
            // Must run after mVoiceConfig is assigned, because the check reads the store path from
            // it. With the default path from above, which lies under getExternalFilesDir(null),
            // the result is false whenever both external dirs are available.
            mIsNeedWriteExternalStoragePermission = isNeedWriteExternalStoragePermission(activity);
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "initWithConfig",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"},
                "void");
    }

    /**
     * Plays one clip. Storage permissions are requested only when the init-time check said they
     * are needed; otherwise playback starts at once.
     */
    @Override
    public void play(String voiceId) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "play",
                new String[]{"java.lang.String"},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG, "VoiceMessageService -> play");
        // Empty and null ids are both rejected with an IllegalArgumentException, before the init
        // check.
        if (TextUtils.isEmpty(voiceId)) {
            String msg = "voiceId = null.";
            VoiceLogger.logVoiceError(msg);
            IllegalArgumentException throwable = new IllegalArgumentException(msg);
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                    "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                    "com.bytedance.ttgame.module.voice.VoiceMessageService",
                    "play",
                    new String[]{"java.lang.String"},
                    "void");
            throw throwable;
        }
        // checkInited only logs. The mInitialed test below decides whether anything happens, so an
        // uninitialised call returns silently.
        checkInited("play");
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (mInitialed.get()) {
            //日志报告
            logMethod("play");
            // When the flag is false, or both permissions are already held, playback runs
            // directly. Otherwise it waits until the receiver gets a result.
            if (mIsNeedWriteExternalStoragePermission && !PermissionUtil.hasPermissions(mActivity, permissions)) {
                VoiceLogger.logVoicePermission("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                // The receiver travels in the intent under "result_receiver", which works because
                // ResultReceiver is Parcelable. It carries the id so playback can start from
                // onReceiveResult.
                Intent intent = new Intent(mActivity, ProxyPermissionActivity.class);
                PlayPermissionReceiver playPermissionReceiver = new PlayPermissionReceiver(voiceId);
                intent.putExtra("permissions", permissions);
                intent.putExtra("result_receiver", playPermissionReceiver);
                mActivity.startActivity(intent);
            } else {
                // Stops whatever is playing before the new clip starts, so one play call never
                // overlaps another's playback.
                mVoiceMessageManager.stopPlayVoice();
                mVoiceMessageManager.playVoice(voiceId);
            }
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "play",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * List variant of play. It uses the same permission gate, but the manager plays the ids as a
     * list.
     */
    @Override
    public void play(List<String> voiceIds) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "play",
                new String[]{"java.util.List"},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG, "VoiceMessageService -> play, voiceIds is " + voiceIds);
        // An empty list is rejected the same way as null, so the manager and the receiver always
        // get at least one id.
        if (voiceIds == null || voiceIds.isEmpty()) {
            String msg = "voiceIds = null.";
            VoiceLogger.logVoiceError(msg);
            IllegalArgumentException throwable = new IllegalArgumentException(msg);
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                    "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                    "com.bytedance.ttgame.module.voice.VoiceMessageService",
                    "play",
                    new String[]{"java.util.List"},
                    "void");
            throw throwable;
        }
        checkInited("playList");
        if (mInitialed.get()) {
            //日志报告
            logMethod("plays");
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (mIsNeedWriteExternalStoragePermission && !PermissionUtil.hasPermissions(mActivity, permissions)) {
                VoiceLogger.logVoicePermission("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                Intent intent = new Intent(mActivity, ProxyPermissionActivity.class);
                PlayPermissionReceiver playPermissionReceiver = new PlayPermissionReceiver(voiceIds);
                intent.putExtra("permissions", permissions);
                intent.putExtra("result_receiver", playPermissionReceiver);
                mActivity.startActivity(intent);
            } else {
                mVoiceMessageManager.stopPlayVoice();
                // The manager is handed a fresh ArrayList copy, so it gets its own resizable list
                // whatever list type the caller passed. The deferred path in
                // PlayPermissionReceiver passes the caller's list as given.
                ArrayList<String> mutableVoiceIds = new ArrayList<>(voiceIds);
                mVoiceMessageManager.playVoiceList(mutableVoiceIds);
            }
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "play",
                new String[]{"java.util.List"},
                "void");
    }

    /**
     * Stops playback only; recording is left untouched.
     */
    @Override
    public void stop() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "stop",
                new String[]{},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG, "VoiceMessageService -> stop");
        checkInited("stop");
        if (mInitialed.get()) {
            //日志报告
            logMethod("stop");
            mVoiceMessageManager.stopPlayVoice();
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "stop",
                new String[]{},
                "void");
    }

    @Override
    public void beginRecord() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "beginRecord",
                new String[]{},
                "void");
        // Empty language and region are passed on. The nested call records its own monitor enter
        // and exit inside this method's pair.
        beginRecord("", "");
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "beginRecord",
                new String[]{},
                "void");
    }

    /**
     * Starts recording once RECORD_AUDIO is held, plus WRITE_EXTERNAL_STORAGE when the init-time
     * flag asks for it.
     */
    @Override
    public void beginRecord(String language, String region) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "beginRecord",
                new String[]{"java.lang.String", "java.lang.String"},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,
                "VoiceMessageService -> beginRecord, language is " + language + ", region is " + region);
        checkInited("beginRecord");
        if (mInitialed.get()) {
            logMethod("beginRecord");
            String[] permissions;
            // Example: with the flag true the request covers two permissions, and
            // RecordPermissionReceiver checks both keys in that order.
            if (mIsNeedWriteExternalStoragePermission) {
                permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO
                };
            }
            // Unlike play and fetch, this check runs whatever the flag, because RECORD_AUDIO is
            // always requested.
            if (PermissionUtil.hasPermissions(mActivity, permissions)) {
                VoiceLogger.logStartRecord("[VoiceMessageService - beginRecord] beginRecord");
                mVoiceMessageManager.beginRecord(language, region);
            } else {
                // No recording starts from this branch, even after a later grant.
                // RecordPermissionReceiver only reports back, so the game has to call beginRecord
                // again.
                VoiceLogger.logVoicePermission("[VoiceMessageService - beginRecord] perfrom request permissions: RECORD_AUDIO & WRITE_EXTERNAL_STORAGE & RECORD_AUDIO");
                Intent intent = new Intent(mActivity, ProxyPermissionActivity.class);
                RecordPermissionReceiver
                        recordPermissionReceiver =
                        new RecordPermissionReceiver(permissions);
                intent.putExtra("permissions", permissions);
                intent.putExtra("result_receiver",
                        recordPermissionReceiver);
                mActivity.startActivity(intent);
            }
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "beginRecord",
                new String[]{"java.lang.String", "java.lang.String"},
                "void");
    }

    @Override
    public void endRecordAndUpload() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "endRecordAndUpload",
                new String[]{},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> endRecordAndUpload");
        checkInited("endRecordAndUpload");
        if (mInitialed.get()) {
            logMethod("endRecordAndUpload");
            // true tells the manager to upload the finished recording; endRecordWithoutUpload
            // passes false.
            mVoiceMessageManager.endRecord(true);
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "endRecordAndUpload",
                new String[]{},
                "void");
    }

    /**
     * Same as endRecordAndUpload, except the manager is told not to upload.
     */
    @Override
    public void endRecordWithoutUpload() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "endRecordWithoutUpload",
                new String[]{},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> endRecordWithoutUpload");
        checkInited("endRecordWithoutUpload");
        if (mInitialed.get()) {
            logMethod("endRecordWithoutUpload");
            mVoiceMessageManager.endRecord(false);
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "endRecordWithoutUpload",
                new String[]{},
                "void");
    }

    /**
     * Cancels the current recording through the manager. Like the other record calls, it only logs
     * when not initialised.
     */
    @Override
    public void cancelRecord() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "cancelRecord",
                new String[]{},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> cancelRecord");
        checkInited("cancelRecord");
        if (mInitialed.get()) {
            logMethod("cancelRecord");
            mVoiceMessageManager.cancelRecord();
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "cancelRecord",
                new String[]{},
                "void");
    }

    /**
     * Tears down the session so that a later initWithConfig builds a new one.
     */
    @Override
    public void release() {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "release",
                new String[]{},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> release");
        // compareAndSet makes a second release, or a release without init, a no-op, so the manager
        // is released at most once per init.
        if (mInitialed.compareAndSet(true, false)) {
            logMethod("release");
            // Dropping the activity and config lets later calls fall into the not-initialised
            // path. Permission receivers that fire after release do nothing.
            mActivity = null;
            // Released first and then dropped, so the next initWithConfig creates a new manager
            // instead of reusing this one.
            mVoiceMessageManager.release();
            mVoiceMessageManager = null;
            mVoiceConfig = null;
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "release",
                new String[]{},
                "void");
    }

    /**
     * Returns nothing. If the read permission is refused, the answer goes to the config's fetch
     * listener with an empty path.
     */
    @Override
    public void fetchVoiceLocalPathByVid(String voiceId) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "fetchVoiceLocalPathByVid",
                new String[]{"java.lang.String"},
                "void");
        VoiceLog.logService.d(VOICE_LOG_TAG, "VoiceMessageService -> fetchVoiceLocalPathByVid, voiceId is " + voiceId);
        if (TextUtils.isEmpty(voiceId)) {
            String voiceErr = "voiceId = null.";
            VoiceLogger.logVoiceError(voiceErr);
            IllegalArgumentException throwable = new IllegalArgumentException(voiceErr);
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                    "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                    "com.bytedance.ttgame.module.voice.VoiceMessageService",
                    "fetchVoiceLocalPathByVid",
                    new String[]{"java.lang.String"},
                    "void");
            throw throwable;
        }
        checkInited("fetchVoiceLocalPathByVid");
        String[] permissions;
        // From API 33 (TIRAMISU), audio reads need READ_MEDIA_AUDIO; older releases use
        // READ_EXTERNAL_STORAGE. FetchPermissionReceiver picks the same key when reading the
        // result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        if (mInitialed.get()) {
            logMethod("fetchVoiceLocalPathByVid");
            // As in play, a request is made only when the init-time flag is set and the chosen
            // permission is missing.
            if (mIsNeedWriteExternalStoragePermission && !PermissionUtil.hasPermissions(mActivity, permissions)) {
                VoiceLogger.logVoicePermission("[VoiceMessageService-fetchVoiceLocalPathByVid]perform request permissions: WRITE_EXTERNAL_STORAGE");
                Intent intent = new Intent(mActivity, ProxyPermissionActivity.class);
                FetchPermissionReceiver fetchPermissionReceiver = new FetchPermissionReceiver(voiceId);
                intent.putExtra("permissions", permissions);
                intent.putExtra("result_receiver", fetchPermissionReceiver);
                mActivity.startActivity(intent);
            } else {
                mVoiceMessageManager.fetchLocalPath(voiceId);
            }
        }
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "fetchVoiceLocalPathByVid",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Null before the first init and after release. When the default store path was applied, this
     * is the Builder-made copy rather than the caller's object.
     */
    @Override
    public VoiceMessageConfig getConfig() {
        return mVoiceConfig;
    }

    /**
     * True between a successful initWithConfig and the next release.
     */
    @Override
    public boolean isActive() {
        return mInitialed.get();
    }

    public void uploadVoice(String filePath, IUploadVoiceListener
            uploadVoiceListener) {
        VoiceLog.logService.d(VOICE_LOG_TAG, "VoiceMessageService -> uploadVoice, voiceId is " + filePath);
        VoiceInfo voiceInfo = new VoiceInfo(0L, filePath);
        this.mVoiceMessageManager.uploadVoice(voiceInfo, uploadVoiceListener);
    }

    @Override
    public void uploadAudioFile(String filePath, IUploadVoiceListener uploadVoiceListener) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "uploadAudioFile",
                new String[]{"java.lang.String", "com.bytedance.ttgame.module.voice.api.IUploadVoiceListener"},
                "void");

        // The core service is looked up on each call. Without it the upload never runs and the
        // listener is never called.
        ICoreInternalService coreService =
                ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreService != null) {
            // The upload is posted to an executor from the core service, so this method returns
            // before any work happens.
            coreService.getExecutor(3).execute(() -> {
                // Checked when the task runs, not when the method is called, so a release in
                // between leads to the error branch.
                checkInited("uploadAudioFile");
                if (mInitialed.get()) {
                    logMethod("uploadAudioFile");
                    VoiceInfo voiceInfo = new VoiceInfo(0L, filePath);
                    mVoiceMessageManager.uploadVoiceFile(voiceInfo, uploadVoiceListener);
                } else {
                    // The listener may be null. When given, it receives error -104 built by
                    // VoiceErrorMapper.
                    if (uploadVoiceListener != null) {
                        uploadVoiceListener.onError(VoiceErrorMapper.toVoiceError(-104, "语音消息未进行初始化"));
                    }
                }
            });
        } else {
            // Only logged; the caller gets no callback in this case.
            Timber.tag("{VoiceMessage}").e("get ICoreInternalService null");
        }

        moduleApiMonitor.onApiExit("voice:impl:DEFAULT",
                "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
                "com.bytedance.ttgame.module.voice.VoiceMessageService",
                "uploadAudioFile",
                new String[]{"java.lang.String", "com.bytedance.ttgame.module.voice.api.IUploadVoiceListener"},
                "void");
    }

    /**
     * Logs a misuse error but neither throws nor returns anything, so callers still test
     * mInitialed themselves.
     */
    private void checkInited(String actionName) {
        if (!mInitialed.get()) {
            VoiceLogger.logVoiceError("you must call initWithConfig() before " + actionName);
        }
    }

    private void logMethod(String method) {
        VoiceLogger.logVoiceDebug(method);
    }

    /**
     * Decides whether play and fetch must ask for storage permissions, based on where the store
     * path lies.
     */
    private boolean isNeedWriteExternalStoragePermission(Activity activity) {
        VoiceLog.logService.d(VOICE_LOG_TAG,"VoiceMessageService -> isNeedWriteExternalStoragePermission");
        final String voiceStorePath = mVoiceConfig.getVoiceStorePath();
        final File externalFilesDir = activity.getExternalFilesDir(null);
        final File externalCacheDir = activity.getExternalCacheDir();
        // If either app-specific external directory is unavailable (getExternalFilesDir and
        // getExternalCacheDir return null when external storage is not available), the method
        // returns true, so permission requests follow.
        if (externalFilesDir != null && externalCacheDir != null) {
            final boolean isWriteToExternal;
            // A substring test, not a parent check. Example: a store path ending in files/voice
            // under the app's external files dir contains that dir's path, so the result is false.
            // A path elsewhere contains neither and falls through to the permission test.
            isWriteToExternal = voiceStorePath.contains(externalFilesDir.getPath()) || voiceStorePath.contains(externalCacheDir.getPath());
            if (isWriteToExternal) {
                return false;
            } else {
                // Outside app storage, the flag is true only while WRITE_EXTERNAL_STORAGE is not
                // yet granted. If it is already held at init time, later play and fetch calls skip
                // their requests.
                return !PermissionUtil.hasPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            return true;
        }
    }

    /**
     * Resumes playback after the permission screen reports back. Exactly one of voiceId and
     * voiceIds is set, depending on the constructor used.
     */
    class PlayPermissionReceiver extends ResultReceiver {

        private String voiceId;
        private List<String> voiceIds;

        public PlayPermissionReceiver(String voiceId) {
            // The main-looper Handler makes onReceiveResult run on the main thread, which is where
            // the manager calls below are made.
            super(new Handler(Looper.getMainLooper()));
            this.voiceId = voiceId;
        }

        public PlayPermissionReceiver(List<String> voiceIds) {
            super(new Handler(Looper.getMainLooper()));
            this.voiceIds = voiceIds;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Any other result code, or a result after release, is ignored, so no listener is
            // called and playback does not start.
            if (resultCode == 10011 && mInitialed.get()) {
                // A missing key (a cancelled request) counts as denied.
                int writeExternalResult = resultData.getInt(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
                // Only the WRITE_EXTERNAL_STORAGE entry decides the outcome, although play
                // requested READ_EXTERNAL_STORAGE as well.
                if (writeExternalResult != PackageManager.PERMISSION_GRANTED) {
                    IPlayVoiceListener playVoiceListener = mVoiceConfig.getPlayVoiceListener();
                    VoiceLog.warn("{VoiceMessage}", "VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    VoiceLog.logService.w(VOICE_LOG_TAG,"VoiceMessageService-PlayPermissionReceiver -> VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    if (playVoiceListener != null) {
                        // PERMISSION_DENIED, which includes a missing key, maps to error -1004;
                        // any other non-granted value maps to -1001.
                        if (writeExternalResult == PackageManager.PERMISSION_DENIED) {
                            playVoiceListener.onError(VoiceErrorMapper.toVoiceError(-1004, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                        } else {
                            playVoiceListener.onError(VoiceErrorMapper.toVoiceError(-1001, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                        }
                    }
                } else {
                    // Repeats play's immediate path: stop the current clip, then play the list if
                    // this receiver was built with one, otherwise the single id.
                    mVoiceMessageManager.stopPlayVoice();
                    if (voiceIds != null) {
                        mVoiceMessageManager.playVoiceList(voiceIds);
                    } else {
                        mVoiceMessageManager.playVoice(voiceId);
                    }
                }
            }
        }
    }

    /**
     * Reports the outcome of the recording permission request. It holds the exact array that was
     * requested so that each key is checked.
     */
    class RecordPermissionReceiver extends ResultReceiver {

        private final String[] permissions;

        public RecordPermissionReceiver(String[] permissions) {
            super(new Handler(Looper.getMainLooper()));
            this.permissions = permissions;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Results with any other code, or arriving after release, are ignored.
            if (resultCode == 10011 && mInitialed.get()) {
                // Checks permissions in request order and stops at the first one not granted, so
                // at most one error is reported. Example: RECORD_AUDIO granted and
                // WRITE_EXTERNAL_STORAGE absent from the bundle gives getInt's default
                // PERMISSION_DENIED, which becomes error -1004 naming WRITE_EXTERNAL_STORAGE.
                for (String permission : permissions) {
                    int result = resultData.getInt(permission, PackageManager.PERMISSION_DENIED);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        VoiceLog.warnFormat("{VoiceMessage}", "VoiceMessage: doesn't grant %s permission", permission);
                        VoiceLog.logService.w(VOICE_LOG_TAG,"VoiceMessageService-RecordPermissionReceiver -> VoiceMessage: doesn't grant %s permission");
                        IRecordVoiceListener recordVoiceListener = mVoiceConfig.getRecordVoiceListener();
                        if (recordVoiceListener != null) {
                            if (result == PackageManager.PERMISSION_DENIED) {
                                recordVoiceListener.onError(VoiceErrorMapper.toVoiceError(-1004, String.format("doesn't grant %s permission", permission)));
                            } else {
                                recordVoiceListener.onError(VoiceErrorMapper.toVoiceError(-1001, String.format("doesn't grant %s permission", permission)));
                            }
                        }
                        return;
                    }
                }
                // Reached only when every requested permission is granted. The listener still gets
                // error -1003 and recording does not start, so the game calls beginRecord again,
                // which then finds the permissions held.
                IRecordVoiceListener recordVoiceListener = mVoiceConfig.getRecordVoiceListener();
                if (recordVoiceListener != null) {
                    recordVoiceListener.onError(VoiceErrorMapper.toVoiceError(-1003, "grant all permissions, but abort this record operation"));
                }
            }
        }
    }

    /**
     * Resumes a deferred fetchVoiceLocalPathByVid once the read-permission result arrives.
     */
    class FetchPermissionReceiver extends ResultReceiver {

        private final String voiceId;

        public FetchPermissionReceiver(String voiceId) {
            super(new Handler(Looper.getMainLooper()));
            this.voiceId = voiceId;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Results with any other code, or arriving after release, are ignored.
            if (resultCode == 10011 && mInitialed.get()) {
                // The key read matches the request, READ_MEDIA_AUDIO or READ_EXTERNAL_STORAGE.
                // A missing key (a cancelled request) counts as denied.
                int permissionResult = resultData.getInt(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_AUDIO
                        : Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    IFetchVoiceListener fetchVoiceListener = mVoiceConfig.getFetchVoiceListener();
                    VoiceLog.warn("{VoiceMessage}", "VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    VoiceLog.logService.w(VOICE_LOG_TAG,"VoiceMessageService-FetchPermissionReceiver -> VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    // A refusal is reported through onAudioFinishFetchVid with the id, an empty
                    // path, and error -1004 for PERMISSION_DENIED or -1001 for any other
                    // non-granted value.
                    if (fetchVoiceListener != null) {
                        if (permissionResult == PackageManager.PERMISSION_DENIED) {
                            fetchVoiceListener.onAudioFinishFetchVid(voiceId, "", VoiceErrorMapper.toVoiceError(-1004, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                        } else {
                            fetchVoiceListener.onAudioFinishFetchVid(voiceId, "", VoiceErrorMapper.toVoiceError(-1001, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                        }
                    }
                } else {
                    // On a grant, the fetch continues exactly as fetchVoiceLocalPathByVid's
                    // immediate path does.
                    mVoiceMessageManager.fetchLocalPath(voiceId);
                }
            }
        }
    }
}
