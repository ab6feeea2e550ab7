/*
 * Coordinates playback, recording, upload and local-path lookup of voice messages keyed by voice
 * id. Each public call stores the id it concerns in a volatile field. Cached files are served at
 * once from VoiceFileCache; otherwise CloudVoiceRepository returns LiveData, which is observed
 * from a background executor by observers that detach after their first result. Player, recorder
 * and observer callbacks compare their own id with the current field and reach
 * VoiceCallbackDispatcher only while the two match, so superseded requests fall silent. A finished
 * recording is either uploaded or only reported, depending on the flag set by endRecord, and a
 * successful upload moves the cached file to the id the server returned.
 */
package gsdk.impl.voice.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.VoiceInfo;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 语音消息管理器 肩负语音录制、上传、播放，以及路径获取等管理功能，是语音功能的中心
 */
public class VoiceMessageManager {
    private final AudioController audioController;
    private final VoiceSession voiceConfigProvider;
    private final VoiceFileCache voiceCache;
    private final CloudVoiceRepository voiceRepository;
    private final VoiceUploader voiceUploader;
    private final VoiceCallbackDispatcher voiceListener;
    /**
     * The id the caller last asked to play. Player callbacks and download observers act only while
     * their own id equals it. It is volatile because public calls write it and callbacks read it.
     */
    private volatile String playingVoiceId;
    /**
     * A fresh id is generated for each beginRecord, so callbacks of an earlier recording no longer
     * match and are dropped.
     */
    private volatile String recordVoiceId;
    private volatile String fetchVoiceId;
    /**
     * The queue used by playVoiceList. While it is empty, a playback completion only reports and
     * does not start another voice.
     */
    private List<String> playList = Collections.emptyList();
    private int playIndex;
    /**
     * These fields hold the most recent LiveData of each kind; their observers detach through them
     * once a result arrives.
     */
    private LiveData<DownloadResult> playLiveData;
    private LiveData<DownloadResult> fetchLiveData;
    private LiveData<VoiceUploadResult> uploadLiveData;
    private FetchPathObserver fetchObserver;
    private PlayResultObserver playObserver;
    private UploadResultObserver uploadObserver;
    private String language;
    private String country;
    /**
     * Set by endRecord and read by the next record completion, which then resets it to true.
     * Without an endRecord(false), every recording is uploaded.
     */
    private boolean recordWithUpload = true;

    /**
     * Builds every collaborator from the session config once. The repository and the uploader
     * share the configured store path, and the dispatcher is given the play, record and fetch
     * listeners from the same config.
     */
    public VoiceMessageManager(Activity context, VoiceSession voiceConfigProvider) {
        this.audioController = new AudioController(context);
        this.voiceConfigProvider = voiceConfigProvider;
        VoiceMessageConfig config = voiceConfigProvider.getConfig();
        this.voiceCache = new VoiceFileCache(config);
        this.voiceRepository = new CloudVoiceRepository(this, context, config.getVoiceStorePath());
        this.voiceUploader = new VoiceUploader(this, context, config.getVoiceStorePath());
        this.voiceListener = new VoiceCallbackDispatcher(config.getPlayVoiceListener(), config.getRecordVoiceListener(), config.getFetchVoiceListener());
    }

    /**
     * The id is stored before anything else so that callbacks still pending for an earlier voice
     * stop matching. A cached file plays synchronously on the caller's thread; otherwise the URL
     * lookup runs on the core executor. If the core service is absent, nothing is started and no
     * callback is fired.
     */
    public void playVoice(String voiceId) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> playVoiceMessage, voiceId is " + voiceId);
        playingVoiceId = voiceId;
        audioController.prepareEngine();

        // 本地播放
        if (voiceCache.hasVoiceFile(voiceId)) {
            VoiceLogger.logStartPlay("[VoiceMessageManager] current voiceId is cache.");
            startPlayback(voiceCache.getVoiceFile(voiceId));
            return;
        }

        // 异步逻辑
        ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (service != null) {
            service.getExecutor(3).execute(()->observePlayResult(voiceId));
        }
    }

    /**
     * Runs on the executor. It observes the repository's LiveData for this id with a new
     * PlayResultObserver, which downloads and then plays while the id is still current.
     */
    private void observePlayResult(String voiceId) {
        playLiveData = voiceRepository.loadVoiceUrl(voiceId);
        if (playObserver != null) {
            playLiveData.removeObserver(playObserver);
        }
        playObserver = new PlayResultObserver(voiceId);
        playLiveData.observeForever(playObserver);
    }

    /**
     * Plays the ids in order, advancing on each completion. For example, with [a, b, c], a plays
     * at index 0; after each completion the index moves to 1 and then 2, and after c it reaches 3,
     * which clears the list. The first id is read directly, so the list must not be empty.
     */
    public void playVoiceList(List<String> voiceIds) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> playVoiceMessage, voiceIds is " + voiceIds);
        this.playList = voiceIds;
        this.playIndex = 0;
        playVoice(voiceIds.get(0));
    }

    /**
     * The listener captures playingVoiceId at this moment, so a later play request makes this
     * playback's callbacks stale. The config is set before the source.
     */
    private void startPlayback(File file) {
        VoiceLogger.logStartPlay("[VoiceMessageManager] perfrom play vocie, id:" + playingVoiceId + ", file: " + file.getAbsolutePath());
        VoicePlayerListener listener = new VoicePlayerListener(playingVoiceId);
        // With an inactive session the retry count is 0; otherwise it is the configured play mode.
        final int playMode = (voiceConfigProvider.isActive()) ? voiceConfigProvider.getConfig().getPlayMode() : 0;
        AudioPlayerConfig config = new PlayerBuilder()
                .setRetryCount(playMode)
                .setPlayListener(listener)
                .build();
        audioController.setAudioPlayerConfig(config);
        audioController.setAudioSource(file);
    }

    /**
     * Emptying the queue and nulling the id means that a pending download observer or a running
     * player listener fails its id check, so no completion is reported and no next item starts.
     */
    public void stopPlayVoice() {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> stopPlayVoiceMessage");
        audioController.prepareEngine();
        clearPlayList();
        playingVoiceId = null;
    }

    /**
     * Starts a new recording with its own id and stores the language and country later read by
     * getLanguage and getCountry2. When audioController.isPlaying() is true, it returns with no
     * new id and no callback.
     */
    public void beginRecord(String language, String country) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> beginRecordVoiceMessage");
        if (audioController.isPlaying()) {
            VoiceLogger.logStartRecord("[VoiceMessageManager] current is recording.");
            return;
        }

        this.recordVoiceId = VoiceFileUtils.newVoiceFileName();
        this.language = language;
        this.country = country;
        // With an inactive session, the record directory is derived from an empty store path.
        String voiceStorePath = (voiceConfigProvider.isActive()) ? voiceConfigProvider.getConfig().getVoiceStorePath() : "";
        VoiceRecordListener listener = new VoiceRecordListener(recordVoiceId);
        // The record directory is passed through setLanguage, and the wav file name is derived
        // from the new id, so the file can be matched to recordVoiceId later.
        RecordConfigBuilder builder = new DefaultVoiceConfig()
                .setLanguage(VoiceFileUtils.getRecordDir(voiceStorePath))
                .setFileName(VoiceFileUtils.toWavFileName(recordVoiceId))
                .setListener(listener);
        audioController.setPlayerCallback(builder.build());
        audioController.play();
    }


    /**
     * The flag must be set before setPaused(false), because the completion that reads it can
     * follow that call.
     */
    public void endRecord(boolean recordWithUpload) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> endRecordVoiceMessage, recordWithUpload is " + recordWithUpload);
        this.recordWithUpload = recordWithUpload;
        audioController.setPaused(false);
    }

    /**
     * recordWithUpload is left unchanged here, unlike in endRecord.
     */
    public void cancelRecord() {
        audioController.setPaused(true);
    }

    /**
     * Nulling the ids makes every later callback fail its TextUtils.equals check against a
     * non-null id, so results that arrive after release are not dispatched.
     */
    public void release() {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> release");
        audioController.release();
        voiceListener.release();
        voiceRepository.release();
        this.playingVoiceId = null;
        this.recordVoiceId = null;
        this.fetchVoiceId = null;
    }

    /**
     * On a cache hit, the path is dispatched synchronously. Otherwise the lookup runs on the core
     * executor, and the result arrives through FetchPathObserver only while fetchVoiceId still
     * equals this id.
     */
    public void fetchLocalPath(String voiceId) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> fetchVoiceMessageLocalPath, voiceId is " + voiceId);
        this.fetchVoiceId = voiceId;

        if (voiceCache.hasVoiceFile(voiceId)) { // local exists
            VoiceLogger.logStartPlay("[VoiceMessageManager] current voiceId is cache.");
            String filePath = voiceCache.getVoiceFile(voiceId).getAbsolutePath();
            if (voiceListener != null) {
                voiceListener.dispatchFetchVid(voiceId, filePath);
            }
            return;
        }

        // 寻求远端
        ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (service != null) {
            service.getExecutor(3).execute(()->observeFetchResult(voiceId));
        }
    }

    /**
     * Runs on the executor and attaches a FetchPathObserver bound to this id to the repository's
     * LiveData.
     */
    private void observeFetchResult(String voiceId) {
        fetchLiveData = voiceRepository.loadVoiceUrl(voiceId);
        if (fetchObserver != null) {
            fetchLiveData.removeObserver(fetchObserver);
        }
        fetchObserver = new FetchPathObserver(voiceId);
        fetchLiveData.observeForever(fetchObserver);
    }

    /**
     * Reports completion first, then advances any queue. For example, after index 1 of a
     * three-item list completes, the index becomes 2 and that id is played. After the last item,
     * the index equals the size and the queue is cleared.
     */
    private void notifyPlayComplete(String voiceId) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> notifyPlayComplete, voiceId is " + voiceId);
        voiceListener.dispatchPlayComplete(voiceId);
        if (!playList.isEmpty()) {
            playIndex++;
            if (playIndex < playList.size()) {
                playVoice(playList.get(playIndex));
            }
            else {
                clearPlayList();
            }
        }
    }

    private void clearPlayList() {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> clearPlayList");
        this.playList = Collections.emptyList();
        this.playIndex = 0;
    }

    /**
     * No explicit listener is passed to uploadVoice, so the upload result reaches the dispatcher
     * only while this recording is still current.
     */
    private void notifyRecordComplete(long duration, String voiceId) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> notifyRecordComplete, duration is " + duration);
        if (voiceListener != null) {
            voiceListener.dispatchRecordComplete(duration);
        }
        // Uploads the id of the recording whose file just finished.
        uploadVoice(new VoiceInfo(duration, voiceId), null);
    }

    /**
     * Uploads through the repository and observes the result with an UploadResultObserver. A
     * non-null listener receives the outcome directly; with null, the dispatcher receives it only
     * while the recorded id matches recordVoiceId.
     */
    public void uploadVoice(VoiceInfo voiceInfo, IUploadVoiceListener listener) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> upload, voiceInfo is " + voiceInfo);
        final String voiceId = voiceInfo.getVoiceId();
        uploadLiveData = voiceRepository.uploadVoice(voiceId);
        if (uploadObserver != null) {
            uploadLiveData.removeObserver(uploadObserver);
        }
        uploadObserver = new UploadResultObserver(voiceInfo, listener);
        uploadLiveData.observeForever(uploadObserver);
        VoiceLogger.logStopRecord("add observer to listen upload voice result."); // 观察了上传结果
    }

    /**
     * Used when endRecord(false) asked for no upload; the dispatcher gets the duration and the
     * recording's id instead.
     */
    private void notifyRecordCompleteWithoutUpload(long duration, String voiceId) {
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> notifyRecordCompleteWithoutUpload, voiceId is " + voiceId + ", duration is " + duration);
        if (voiceListener != null) {
            voiceListener.dispatchRecordCompleteWithPath(duration, voiceId);
        }
    }

    /**
     * Uploads through VoiceUploader rather than the repository, with no id check. On success it
     * starts moving the cached file from the local id to the returned id, then forwards that id to
     * the caller.
     */
    public void uploadVoiceFile(VoiceInfo voiceInfo,IUploadVoiceListener listener){
        VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> uploadVoiceFile, voiceInfo is " + voiceInfo);
        final String voiceId = voiceInfo.getVoiceId();
        voiceUploader.uploadVoice(voiceId, new IUploadVoiceListener() {
            @Override
            public void onError(GSDKError gsdkError) {
                listener.onError(gsdkError);
            }

            @Override
            public void onUploadSuccess(String s) {
                voiceCache.moveVoiceFileAsync(voiceId, s);
                listener.onUploadSuccess(s);
            }
        });
        VoiceLogger.logStopRecord("listen upload voice result.");
    }

    /**
     * Uses the language from the last beginRecord; when that is null or empty, it asks the core
     * service for the current language.
     */
    public String getLanguage() {
        return (TextUtils.isEmpty(language)) ? ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage(): language;
    }

    /**
     * Uses the country from the last beginRecord when it is non-empty; otherwise it is resolved
     * from the location service.
     */
    public String getCountry2(Context context) {
        return (TextUtils.isEmpty(country)) ? resolveCountry(context) : country;
    }

    /**
     * Prefers the country code of the location service's record. If the service is absent or
     * returns no location, it falls back to the default locale's country, for example "US" for
     * en_US.
     */
    private String resolveCountry(Context context) {
        String country;
        ILocationCommonService service = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        Location location = null;
        if (service != null) {
            location = service.getLocationInfo(context);
        }

        if (location == null) {
            Timber.tag("Gsdk_Voice").e("LocationCommon.getLocationInfoFromSp(context) == null");
            VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager -> getCountry, LocationCommon.getLocationInfoFromSp(context) == null");
            country = Locale.getDefault().getCountry();
        } else {
            country = location.getCountryCode();
        }
        return country;
    }

    /**
     * Recorder callbacks bound to one recording id. Apart from the volume callback, they dispatch
     * only while that id is still recordVoiceId.
     */
    class VoiceRecordListener implements AudioSink {
        private final String voiceId;

        public VoiceRecordListener(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public void start() {
            if (TextUtils.equals(recordVoiceId, voiceId) && voiceListener != null) {
                VoiceLogger.logStartRecord("[VoiceMessageManager] start");
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> onStart");
                voiceListener.dispatchRecordStart();
            }
        }

        @Override
        public void stop() {
            VoiceLogger.logStopRecord("[VoiceMessageManager] record cancel");
            VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> onCancel");
        }

        /**
         * Status -1 is reported as error -101 (recording too short); any other code is reported as
         * -102 with the code in the message.
         */
        @Override
        public void onStatus(int code) {
            if (TextUtils.equals(recordVoiceId, voiceId) && voiceListener != null) {
                if (code == -1) {
                    VoiceLogger.logStopRecord("[VoiceMessageManager] recording too short");
                    VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> recording too short");
                    voiceListener.dispatchRecordError(-101, "recording too short.");
                }
                else {
                    VoiceLogger.logStopRecord("[VoiceMessageManager] reord voice onError, code = " + code);
                    VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> onError, code = " + code);
                    voiceListener.dispatchRecordError(-102, "recording has error, code:" + code);
                }
            }
        }

        /**
         * Volume is forwarded whenever a dispatcher exists, whichever recording is current.
         */
        @Override
        public void onScore(double value) {
            if (voiceListener != null) {
                VoiceLogger.logStartRecord("[VoiceMessageManager] onAudioVolume = " + value);
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> onAudioVolume");
                voiceListener.dispatchRecordVolume(value);
            }
        }

        @Override
        public void onTimestamp(long time) {
            if (TextUtils.equals(recordVoiceId, voiceId) && voiceListener != null) {
                VoiceLogger.logStartRecord("[VoiceMessageManager] record voice onTick, time = " + time);
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> record voice onTick, time = " + time);

                voiceListener.dispatchRecordTick(time);
            }
        }

        @Override
        public void cancel() {
            if (TextUtils.equals(recordVoiceId, voiceId) && voiceListener != null) {
                VoiceLogger.logStartRecord("[VoiceMessageManager] record voice onTickFinish.");
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> record voice onTickFinish.");
                voiceListener.dispatchRecordTickFinish();
            }
        }

        /**
         * The completion is handed to the core executor; if that service is absent, nothing is
         * reported or uploaded.
         */
        @Override
        public void onFileReady(File file, long duration) {
            if (TextUtils.equals(recordVoiceId, voiceId)) {
                VoiceLogger.logStopRecord("[VoiceMessageManager] record complete, duration = " + duration);
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoiceRecordListener -> record complete, duration = " + duration);
                ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
                if (service != null) {
                    service.getExecutor(3)
                            .execute(() -> dispatchRecordComplete(duration));
                }
            }
        }

        /**
         * Reads the upload flag set by endRecord and then restores it to true. For example,
         * endRecord(false) makes only this completion skip the upload; the next recording uploads
         * again.
         */
        private void dispatchRecordComplete(long duration) {
            Timber.tag("{VoiceMessage}").d("isUpload: "+recordWithUpload);
            if (recordWithUpload) {
                notifyRecordComplete(duration, voiceId);
            }
            else {
                // Reports the id of the recording whose file just finished.
                notifyRecordCompleteWithoutUpload(duration, voiceId);
            }
            recordWithUpload = true;
        }
    }

    /**
     * Player callbacks bound to one voice id; start, error and completion dispatch only while that
     * id is still playingVoiceId.
     */
    class VoicePlayerListener implements PlaybackCallback {
        private final String playVoiceId;

        public VoicePlayerListener(String playVoiceId) {
            this.playVoiceId = playVoiceId;
        }

        @Override
        public void onStart() {
            if (TextUtils.equals(playingVoiceId, playVoiceId) && voiceListener != null) {
                VoiceLogger.logStartPlay("[VoiceMessageManager-VoicePlayerListener]voice play onStart.");
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoicePlayerListener -> onStart");
                voiceListener.dispatchPlayStart(playVoiceId);
            }
        }

        @Override
        public void onStop() {
            VoiceLogger.logStopPlay("[VoiceMessageManager-VoicePlayerListener]voice play onStop.");
            VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoicePlayerListener -> onStop");
        }

        /**
         * Every player error is reported as -201 with the player's code in the message.
         */
        @Override
        public void onError2(int errorCode) {
            if (TextUtils.equals(playingVoiceId, playVoiceId) && voiceListener != null) {
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoicePlayerListener -> voice play onError, code:%d. errorCode is " + errorCode);
                voiceListener.dispatchPlayError(-201, "play voice has error, error: " + errorCode);
            }
        }

        /**
         * Completion goes through notifyPlayComplete, which may start the next queued id.
         */
        @Override
        public void onComplete() {
            if (TextUtils.equals(playingVoiceId, playVoiceId) && voiceListener != null) {
                VoiceLog.logService.d("gsdk_voice_service", "VoiceMessageManager-VoicePlayerListener -> voice play onComplete.");
                notifyPlayComplete(playVoiceId);
            }
        }

    }

    /**
     * Watches one URL lookup started by fetchLocalPath and reports the local path or an error for
     * that id.
     */
    class FetchPathObserver implements Observer<DownloadResult> {
        private final String voiceId;

        public FetchPathObserver(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public void onChanged(DownloadResult fetchResult) {
            onFetchResult(fetchResult);
        }

        /**
         * Error -1107 is reported as "6", everything else as "-202". The observer removes itself;
         * it clears the fetch id only while that id is its own.
         */
        public void onFetchResult(DownloadResult downloadResult) {
            if (TextUtils.equals(fetchVoiceId, voiceId) && voiceListener != null) {
                if (downloadResult.isSuccess()) { // 成功
                    voiceListener.dispatchFetchVid(voiceId, downloadResult.getFile().getAbsolutePath());
                }
                else {
                    if (downloadResult.getCode() == -1107) {
                        voiceListener.dispatchFetchError(voiceId, "6", downloadResult.getMessage());
                    }
                    else { // 其它错误
                        voiceListener.dispatchFetchError(voiceId, "-202", downloadResult.getMessage());
                    }
                }
            }
            // It detaches even when the result was stale, so each observer handles at most one
            // value.
            fetchLiveData.removeObserver(this);
            if (TextUtils.equals(fetchVoiceId, voiceId)) {
                fetchObserver = null;
                fetchVoiceId = null;
            }
        }
    }

    /**
     * Watches one upload started by uploadVoice; the caller's listener is preferred over the
     * dispatcher.
     */
    class UploadResultObserver implements Observer<VoiceUploadResult> {
        private final VoiceInfo voiceInfo;
        private final IUploadVoiceListener listener;

        public UploadResultObserver(VoiceInfo voiceInfo, IUploadVoiceListener listener) {
            this.voiceInfo = voiceInfo;
            this.listener = listener;
        }

        @Override
        public void onChanged(VoiceUploadResult result) {
            onUploadResult(result);
        }

        /**
         * On success, the cached file is moved from the recorded id to the server id, and that
         * server id is reported together with the original duration. On failure, error -103
         * carries the server message. Either way the observer detaches and clears uploadObserver.
         */
        public void onUploadResult(VoiceUploadResult uploadResult) {
            if (uploadResult.isSuccess()) {
                String recordedVoiceId = voiceInfo.getVoiceId();
                voiceCache.moveVoiceFileAsync(recordedVoiceId, uploadResult.getVoiceId());
                if (listener != null) {
                    listener.onUploadSuccess(uploadResult.getVoiceId());
                }
                else if (TextUtils.equals(recordVoiceId, recordedVoiceId) && voiceListener != null){
                    VoiceInfo voiceInfo = new VoiceInfo(this.voiceInfo.getDurationMs(), uploadResult.getVoiceId());
                    voiceListener.dispatchUploadSuccess(voiceInfo);
                }
            }
            else {
                String recordedVoiceId = voiceInfo.getVoiceId();
                if (listener != null) {
                    listener.onError(VoiceErrorMapper.toVoiceError(-103, uploadResult.getMessage()));
                }
                else if (TextUtils.equals(recordVoiceId, recordedVoiceId) && voiceListener != null){
                    voiceListener.dispatchRecordError(-103, uploadResult.getMessage());
                }
            }
            uploadLiveData.removeObserver(this);
            uploadObserver = null;
        }
    }

    /**
     * Watches one download started by playVoice and plays the file if the id is still current.
     */
    class PlayResultObserver implements Observer<DownloadResult> {
        private final String voiceId;

        public PlayResultObserver(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public void onChanged(DownloadResult downloadResult) {
            onPlayResult(downloadResult);
        }

        /**
         * On success, the download is reported before playback starts. Errors are mapped the same
         * way as for fetches, but as integers: -1107 becomes 6, and anything else becomes -202.
         * The observer then detaches whatever the outcome.
         */
        public void onPlayResult(DownloadResult downloadResult) {
            if (TextUtils.equals(playingVoiceId, voiceId) && voiceListener != null) {
                if (downloadResult.isSuccess()) {
                    voiceListener.dispatchDownloadSuccess(voiceId, downloadResult.getFile());
                    startPlayback(downloadResult.getFile());
                }
                else {
                    if (downloadResult.getCode() == -1107) {
                        voiceListener.dispatchPlayError(6, downloadResult.getMessage());
                    }
                    else {
                        voiceListener.dispatchPlayError(-202, downloadResult.getMessage());
                    }
                }
            }
            playLiveData.removeObserver(this);
            playObserver = null;
        }
    }

}
