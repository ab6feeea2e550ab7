package gsdk.impl.asr.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.asr.api.VoiceApi;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.VoiceInfo;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Plays the voices of the speech recognition by id, one after the other: a voice recorded or
 * downloaded before plays from the store, any other is downloaded first (its address from the
 * server). Uploads recorded voices and local audio files, and gives the language and region the
 * uploads are registered with.
 */
public class VoiceLocaleInfo {

    private final Context context;
    private final VoiceConfigProvider configProvider;
    private final String storePath;
    private final VoiceFileStore fileStore;
    private final VoiceUploadRepository uploadRepository;
    private final AudioController audioController;
    private VoicePlayDispatcher dispatcher;
    private List<String> playList = new ArrayList<>();
    private int playIndex;
    private String playingVoiceId;

    public VoiceLocaleInfo(Activity activity, VoiceConfigProvider configProvider) {
        this.context = activity.getApplicationContext();
        this.configProvider = configProvider;
        VoiceMessageConfig config = configProvider.getConfig();
        this.storePath = config.getVoiceStorePath();
        this.fileStore = new VoiceFileStore(config);
        this.uploadRepository = new VoiceUploadRepository(this, context, storePath);
        this.audioController = new AudioController(context);
        this.dispatcher = new VoicePlayDispatcher(config.getPlayVoiceListener());
    }

    public void playVoice(String voiceId) {
        List<String> list = new ArrayList<>();
        list.add(voiceId);
        playVoices(list);
    }

    public void playVoices(List<String> voiceIds) {
        playList = voiceIds;
        playIndex = 0;
        playCurrent();
    }

    public void stopPlay() {
        playList = new ArrayList<>();
        playIndex = 0;
        playingVoiceId = null;
        audioController.stopPlayAudio();
    }

    public void release() {
        stopPlay();
        audioController.onDestroy();
        dispatcher.clearListener();
    }

    /**
     * Uploads a recorded voice (its record id); on success the record is kept as the download of
     * the new voice id, so playing that id needs no download.
     */
    public void uploadVoice(VoiceInfo voiceInfo, IUploadVoiceListener listener) {
        final String recordId = voiceInfo.getVoiceId();
        uploadRepository.upload(recordId, new IUploadVoiceListener() {
            @Override
            public void onUploadSuccess(String voiceId) {
                fileStore.cacheVoice(recordId, voiceId);
                listener.onUploadSuccess(voiceId);
            }

            @Override
            public void onError(com.bytedance.ttgame.base.GSDKError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Uploads a local audio file (its path as voice id): it is copied into the record store under
     * a new record id first; a file that can't be read fails with -103.
     */
    public void uploadAudioFile(VoiceInfo voiceInfo, IUploadVoiceListener listener) {
        File source = new File(voiceInfo.getVoiceId());
        String recordId = "file_" + UUID.randomUUID().toString().replace("-", "");
        File record = VoiceFileUtils.getRecordFile(storePath, recordId);
        boolean copied = false;
        if (source.isFile()) {
            try (FileInputStream in = new FileInputStream(source)) {
                copied = VoiceFileUtils.saveStreamToFile(in, record);
            } catch (Exception e) {
                CloudVoiceLogger.logVoiceMonitorError("[VoiceLocaleInfo] read audio file error = " + e);
            }
        }
        if (!copied) {
            listener.onError(VoiceErrorMapper.toGsdkError(-103, "can't read audio file " + source));
            return;
        }
        uploadVoice(new VoiceInfo(voiceInfo.getDurationMs(), recordId), listener);
    }

    public String getLanguageCode() {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        String language = core == null ? null : core.getCurrentLanguage();
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * The country of the location service, else of the device locale.
     */
    public String getRegionCode(Context context) {
        ILocationCommonService service = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        Location location = service == null ? null : service.getLocationInfo(context);
        return location == null ? Locale.getDefault().getCountry() : location.getCountryCode();
    }

    private void playCurrent() {
        if (playIndex >= playList.size()) {
            playingVoiceId = null;
            return;
        }
        String voiceId = playList.get(playIndex);
        playingVoiceId = voiceId;
        if (fileStore.hasVoice(voiceId)) {
            startPlayback(voiceId, fileStore.getVoiceFile(voiceId));
            return;
        }
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (main != null) {
            main.getExecutor(3).execute(() -> fetchUrl(voiceId));
        }
    }

    private void fetchUrl(String voiceId) {
        LiveData<ApiResponse<VoiceUrlResult>> liveData = api(ChannelConstants.GSDK_SERVER_URL).fetchVoiceUrl(voiceId);
        liveData.observeForever(new Observer<ApiResponse<VoiceUrlResult>>() {
            @Override
            public void onChanged(ApiResponse<VoiceUrlResult> response) {
                liveData.removeObserver(this);
                VoiceUrlResult result = response.body;
                if (!response.isSuccessful() || result == null || !result.isSuccess() || result.data == null) {
                    String msg = result == null ? response.errorMessage : result.message;
                    CloudVoiceLogger.logVoiceStartPlay("[VoiceLocaleInfo] fetch voice url failed: " + msg);
                    playFailed(voiceId, -202, msg);
                    return;
                }
                String url = TextUtils.isEmpty(result.data.mainUrl) ? result.data.backupUrl : result.data.mainUrl;
                download(voiceId, url);
            }
        });
    }

    private void download(String voiceId, String url) {
        Uri uri = Uri.parse(url);
        api(uri.getScheme() + "://" + uri.getAuthority()).downloadVoice(url).enqueue(new Callback<TypedInput>() {
            @Override
            public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
                File file = VoiceFileUtils.getDownloadFile(storePath, voiceId);
                boolean saved = false;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        saved = VoiceFileUtils.saveStreamToFile(response.body().in(), file);
                    } catch (Exception e) {
                        CloudVoiceLogger.logVoiceStartPlay("[VoiceLocaleInfo] save voice error = " + e);
                    }
                }
                if (!saved) {
                    playFailed(voiceId, -202, "download voice failed.");
                    return;
                }
                dispatcher.notifyDownloaded(voiceId, file);
                startPlayback(voiceId, file);
            }

            @Override
            public void onFailure(Call<TypedInput> call, Throwable t) {
                playFailed(voiceId, -202, "download voice doesn't response. error:" + t.getLocalizedMessage());
            }
        });
    }

    private void startPlayback(String voiceId, File file) {
        if (!TextUtils.equals(voiceId, playingVoiceId)) {
            return;
        }
        AudioPlayerConfig config = new AudioPlayerConfig();
        config.setPlayMode(configProvider.isEnabled() ? configProvider.getConfig().getPlayMode() : 0);
        config.setListener(new PlayListener() {
            @Override
            public void onStart() {
                dispatcher.notifyStart(voiceId);
            }

            @Override
            public void onError(int code) {
                playFailed(voiceId, -201, "play voice error, code:" + code);
            }

            @Override
            public void onStop() {
                CloudVoiceLogger.logVoiceStopPlay("[VoiceLocaleInfo] stop " + voiceId);
            }

            @Override
            public void onComplete() {
                dispatcher.notifyComplete(voiceId);
                if (TextUtils.equals(voiceId, playingVoiceId)) {
                    playIndex++;
                    playCurrent();
                }
            }
        });
        audioController.setPlayerConfig(config);
        audioController.startPlayAudio(file);
    }

    /** The failed voice is reported and the list goes on with the next one. */
    private void playFailed(String voiceId, int code, String message) {
        if (!TextUtils.equals(voiceId, playingVoiceId)) {
            return;
        }
        dispatcher.notifyError(code, message);
        playIndex++;
        playCurrent();
    }

    private static VoiceApi api(String host) {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(host).create(VoiceApi.class);
    }
}
