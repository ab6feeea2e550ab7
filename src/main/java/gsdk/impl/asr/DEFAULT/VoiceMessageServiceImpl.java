/*
 * Voice message service. initWithConfig stores the config, filling a default store path under the
 * activity's external "voice" directory. On the first call, or the first call after release, it
 * also binds the activity, creates the VoiceLocaleInfo player and decides once whether storage
 * permission is needed. The play methods stop current playback before starting new playback. If
 * the permission is needed but not held, they instead launch ProxyPermissionActivity with a
 * PermissionResultReceiver, which later starts playback or reports an error to the config's play
 * listener. The atomic initialized flag gates play, stop and upload. release clears the flag and
 * drops the activity, player and config. File uploads run on an executor obtained from the main
 * internal service.
 */
package gsdk.impl.asr.DEFAULT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.PermissionUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.ProxyPermissionActivity;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceInfo;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class VoiceMessageServiceImpl implements IVoiceMessageService, VoiceConfigProvider {

    /**
     * Set by compareAndSet in initWithConfig and cleared by compareAndSet in release, so each
     * init/release cycle binds and releases only once.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private Activity activity;
    private VoiceMessageConfig config;
    private VoiceLocaleInfo voicePlayer;
    /**
     * Computed once per init cycle and not recomputed when the config changes.
     */
    private boolean needStoragePermission;

    @Override
    public void initWithConfig(Activity activity, VoiceMessageConfig config) {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> initWithConfig, config is " + config);
        if (activity == null || config == null) {
            String msg = activity == null ? "activity = null." : "config = null.";
            CloudVoiceLogger.logVoiceMonitorError(msg);
            throw new IllegalArgumentException(msg);
        }
        // The config is replaced on every call, even when already initialized; a repeat call does
        // not rebind the activity or player.
        if (TextUtils.isEmpty(config.getVoiceStorePath())) {
            this.config = new VoiceMessageConfig.Builder(config)
                    .setVoiceStorePath(activity.getExternalFilesDir("voice").getPath())
                    .build();
        } else {
            this.config = config;
        }

        if (initialized.compareAndSet(false, true)) {
            // Logs the config the caller passed, not the copy that has the default store path.
            logMessage("initWithConfig -->" + config);
            this.activity = activity;
            voicePlayer = new VoiceLocaleInfo(activity, this);
            // Must come after this.config is assigned, because needsStoragePermission reads the
            // store path from the field.
            needStoragePermission = needsStoragePermission(activity);
        }
    }

    @Override
    public void play(String voiceId) {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> play, voiceId is " + voiceId);
        if (TextUtils.isEmpty(voiceId)) {
            CloudVoiceLogger.logVoiceMonitorError("voiceId = null.");
            throw new IllegalArgumentException("voiceId = null.");
        }

        // Only logs when uninitialized; the initialized check below is what skips the work.
        checkInitialized("play");

        final String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (initialized.get()) {
            logMessage("play");
            // The permission is checked again on each call, so playback proceeds once the user has
            // granted it.
            if (needStoragePermission && !PermissionUtil.hasPermissions(activity,permissions)) {
                CloudVoiceLogger.logVoiceMonitor("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                Intent intent = new Intent(activity, ProxyPermissionActivity.class);
                intent.putExtra("permissions", permissions);
                // The receiver keeps the id so playback can start when the permission result
                // arrives.
                intent.putExtra("result_receiver", new PermissionResultReceiver(voiceId));
                activity.startActivity(intent);
            } else {
                // Stops any current playback before the new voice starts.
                voicePlayer.stopPlay();
                voicePlayer.playVoice(voiceId);
            }
        }
    }

    @Override
    public void play(List<String> voiceIds) {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> play, voiceIds is " + voiceIds);
        if (voiceIds == null || voiceIds.isEmpty()) {
            CloudVoiceLogger.logVoiceMonitorError("voiceIds = null.");
            throw new IllegalArgumentException("voiceIds = null.");
        }
        checkInitialized("playList");
        if (initialized.get()) {
            logMessage("plays");
            final String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (needStoragePermission && !PermissionUtil.hasPermissions(activity,permissions)) {
                CloudVoiceLogger.logVoiceMonitor("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                Intent intent = new Intent(activity, ProxyPermissionActivity.class);
                intent.putExtra("permissions", permissions);
                // The receiver keeps the caller's own list, not a copy.
                intent.putExtra("result_receiver", new PermissionResultReceiver(voiceIds));
                activity.startActivity(intent);
            } else {
                voicePlayer.stopPlay();
                // The player gets a copy, not the caller's list object.
                List<String> cloneList = new ArrayList<>(voiceIds);
                voicePlayer.playVoices(cloneList);
            }
        }
    }

    @Override
    public void stop() {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> stop");
        checkInitialized("stop");
        if (initialized.get()) {
            logMessage("stop");
            voicePlayer.stopPlay();
        }
    }

    @Override
    public void release() {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> release");
        // Only an initialized service is released, so a repeated release does nothing.
        if (initialized.compareAndSet(true, false)) {
            logMessage("release");
            activity = null;
            // The player is released before the field is cleared.
            voicePlayer.release();
            voicePlayer = null;
            config = null;
        }
    }

    @Override
    public VoiceMessageConfig getConfig() {
        return config;
    }

    @Override
    public boolean isEnabled() {
        return initialized.get();
    }

    /**
     * Only logs an error; it neither throws nor returns a status.
     */
    private void checkInitialized(String methodName) {
        if (!initialized.get()) {
            CloudVoiceLogger.logVoiceMonitorError("you must call initWithConfig() before " + methodName);
        }
    }

    private void logMessage(String message) {
        CloudVoiceLogger.logVoiceMonitor(message);
    }

    /**
     * Returns true when either app-specific external directory is unavailable. Returns false when
     * the store path contains either directory's path as a substring, for example a path ending
     * ".../files/voice". Otherwise returns true only if the permission is not yet held.
     */
    private boolean needsStoragePermission(Activity activity) {
        CloudVoiceLogger.INSTANCE.getGLogService().d("gsdk_voice_service","VoiceMessageService -> isNeedWriteExternalStoragePermission");
        String voiceStorePath = config.getVoiceStorePath();
        File externalFilesDir = activity.getExternalFilesDir(null);
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalFilesDir == null || externalCacheDir == null) {
            return true;
        }
        if (voiceStorePath.contains(externalFilesDir.getPath()) || voiceStorePath.contains(externalCacheDir.getPath())) {
            return false;
        }
        return !PermissionUtil.hasPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public void uploadVoice(String voiceId, IUploadVoiceListener listener){
        VoiceInfo voiceInfo = new VoiceInfo(0, voiceId);
        voicePlayer.uploadVoice(voiceInfo, listener);
    }

    @Override
    public void uploadAudioFile(String filePath, IUploadVoiceListener listener) {
        // 切换到线程池
        IMainInternalService impl = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (impl != null) {
            impl.getExecutor(3).execute(() -> {
                doUploadAudioFile(filePath, listener);
            });
        } else {
            // With no main service, the failure is only logged and the listener is never called.
            Timber.tag("{VoiceMessage}").e("get IMainInternalService null");
        }
    }

    private void doUploadAudioFile(String filePath, IUploadVoiceListener listener){
        checkInitialized("uploadAudioFile");
        if (initialized.get()) {
            logMessage("uploadAudioFile");
            VoiceInfo voiceInfo = new VoiceInfo(0, filePath);
            voicePlayer.uploadAudioFile(voiceInfo, listener);
        } else if (listener != null) {
            GSDKError error = VoiceErrorMapper.toGsdkError(-104,"语音消息未进行初始化");
            listener.onError(error);
        }
    }

    /**
     * Non-static inner class, so it reads the outer initialized flag, config and voicePlayer at
     * the time a result arrives.
     */
    class PermissionResultReceiver extends ResultReceiver {

        private String voiceId;
        private List<String> voiceIds;

        public PermissionResultReceiver(String voiceId) {
            // Posting to the main looper makes onReceiveResult run on the main thread.
            super(new Handler(Looper.getMainLooper()));
            this.voiceId = voiceId;
        }

        public PermissionResultReceiver(List<String> voiceIds){
            super(new Handler(Looper.getMainLooper()));
            this.voiceIds = voiceIds;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Any other result code, or a result after release, is ignored, so playback neither
            // starts nor reports an error.
            if (resultCode == 10011 && initialized.get()) {
                // If the result bundle has no entry for the permission, the value defaults to
                // PERMISSION_DENIED.
                int permissionResult = resultData.getInt(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    IPlayVoiceListener listener = config.getPlayVoiceListener();
                    VoiceLog.warn("{VoiceMessage}", "VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    if (listener != null) {
                        // An explicit denial, or a missing key (a cancelled request), gives -1004;
                        // any other non-granted value gives -1001.
                        if (permissionResult == PackageManager.PERMISSION_DENIED) {
                            GSDKError error = VoiceErrorMapper.toGsdkError(-1004,"doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                            listener.onError(error);
                        } else {
                            GSDKError error = VoiceErrorMapper.toGsdkError(-1001,"doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                            listener.onError(error);
                        }
                    }
                } else {
                    // Reads the outer voicePlayer when the result arrives.
                    voicePlayer.stopPlay();
                    // A receiver built with a list plays the whole list; one built with a single
                    // id has a null list and plays that id.
                    if (voiceIds != null){
                        voicePlayer.playVoices(voiceIds);
                    }else {
                        voicePlayer.playVoice(voiceId);
                    }
                }
            }
        }
    }
}
