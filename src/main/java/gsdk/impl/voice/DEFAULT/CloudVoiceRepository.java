/*
 * Downloads and uploads voice files against the game SDK server and reports results through
 * LiveData. A download first asks the server for the voice's URL through NetworkOnlyBoundResource.
 * It then fetches the file from that URL's host and writes it under storePath on executor 1,
 * posting a DownloadResult. An upload runs on executor 0: it fetches upload credentials, starts a
 * TTImageUploader on the record file and, once the uploader reports a finished file, registers the
 * file's key with the server together with language and region, posting a VoiceUploadResult. Most
 * failure branches post a failure with a code (-202, -103, -1 or the server's) instead of
 * throwing.
 */
package gsdk.impl.voice.DEFAULT;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.voice.api.VoiceApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTImageUploaderListener;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class CloudVoiceRepository {

  private Context context;
  private MediatorLiveData<DownloadResult> resultLiveData;
  /**
   * Replaced by each uploadVoice call, and every upload callback reads this field at the moment it
   * posts, so results go to the LiveData of the latest uploadVoice call.
   */
  private MediatorLiveData<VoiceUploadResult> uploadLiveData;
  private String storePath;

  /**
   * Holds the most recent uploader so that a new upload or release() can stop it.
   */
  private TTImageUploader uploader;
  /**
   * Supplies the language and region codes that are sent with the uploaded voice key.
   */
  private final VoiceMessageManager localeProvider;

  public CloudVoiceRepository(VoiceMessageManager localeProvider, Context context, String storePath) {
    // The application context is kept instead of the caller's, so a short-lived Context such as an
    // Activity is not held.
    this.context = context.getApplicationContext();
    this.storePath = storePath;
    this.localeProvider = localeProvider;
  }

  public LiveData<DownloadResult> loadVoiceUrl(String voiceId) {
    // Every call makes a new LiveData and hands it down, so results from an earlier call still
    // arriving are posted to the earlier one, not the new one.
    resultLiveData = new MediatorLiveData<>();
    fetchVoiceUrl2(voiceId, resultLiveData);
    return resultLiveData;
  }

  public void release() {
    context = null;
    storePath = null;
    if (uploader != null) {
      uploader.stop();
    }
  }

  private void fetchVoiceUrl2(String voiceId, MediatorLiveData<DownloadResult> resultLiveData) {
    // With no network, the -202 failure is posted at once and no request is made.
    if (NetworkUtils.isNetworkUnavailable(context)) {
      resultLiveData.postValue(DownloadResult.createFailure(
          -202, "current network is off."));
      return;
    }
    // The URL lookup goes through NetworkOnlyBoundResource, which wraps the VoiceApi call built
    // against GSDK_SERVER_URL into a LiveData of Resource.
    NetworkOnlyBoundResource<UrlConfigResponse> resource = new NetworkOnlyBoundResource<UrlConfigResponse>() {
      @Override
      protected LiveData<ApiResponse<UrlConfigResponse>> createCall() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
          .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
          .create(VoiceApi.class)
          .fetchVoiceUrl(voiceId);
      }
    };
    // MediatorLiveData only observes its sources while it has an active observer, so
    // handleUrlResponse runs only once the caller observes the returned LiveData.
    resultLiveData.addSource(resource.asLiveData(), resource1 -> {
      handleUrlResponse(voiceId, resource1, resultLiveData);
    });
  }


  /**
   * Each Resource emission lands here. SUCCESS with a good body goes on to the download. SUCCESS
   * with a missing or unsuccessful body posts a failure, and so does ERROR. Any other status posts
   * nothing.
   */
  private void handleUrlResponse(String voiceId, Resource<UrlConfigResponse> resource,
      MediatorLiveData<DownloadResult> resultLiveData) {
    if (resource.status == Resource.Status.SUCCESS) {
      if ((resource.data == null || !resource.data.isSuccess())) {
        // Worked case: SUCCESS with data null posts code -1 and an empty message, while an
        // unsuccessful body posts its own code and message.
        int errcode = resource.data == null ? -1 : resource.data.code;
        String msg = resource.data == null ? "" : resource.data.message;
        VoiceLogger.logStartPlay("response data has error, code:" + errcode + ", message:" + msg);
        resultLiveData.postValue(DownloadResult.createFailure(errcode, msg));
      } else {
        String url;
        // mainUrl is preferred; backupUrl is used only when mainUrl is null or empty, and
        // backupUrl is not checked itself.
        if (!TextUtils.isEmpty(resource.data.data.mainUrl)) {
          url = resource.data.data.mainUrl;
        } else {
          url = resource.data.data.backupUrl;
        }
        VoiceLogger.logStartPlay("fetch voice download url success.");
        downloadVoice2(url, voiceId, resultLiveData);
      }
    } else if (resource.status == Resource.Status.ERROR) {
      int errcode = resource.data == null ? -1 : resource.data.code;
      // For ERROR without a body, the Resource's own message is used with code -1.
      String msg = resource.data == null ? resource.message : resource.data.message;
      VoiceLogger.logStartPlay("service has error,code:" + errcode + ", message:" + msg);
      resultLiveData.postValue(DownloadResult.createFailure(errcode, msg));
    }
  }

  /**
   * Builds a Retrofit client for the URL's scheme and host only, then requests the full URL
   * through downloadVoice.
   */
  private void downloadVoice2(String url, String voiceId, MediatorLiveData<DownloadResult> resultLiveData) {
    String baseUrl = getBaseUrl(url);
    ModuleManager.INSTANCE.getService(IRetrofitService.class)
        .createNewRetrofit(baseUrl)
        .create(VoiceApi.class)
        .downloadVoice(url)
        .enqueue(new Callback<TypedInput>() {
          @Override
          public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
            // The response is written to disk on executor 1 instead of in this callback; without
            // the core service nothing is saved or posted.
            ICoreInternalService coreService = ModuleManager.INSTANCE
                .getService(ICoreInternalService.class);
            if (coreService != null) {
              coreService.getExecutor(1).execute(
                  () -> saveVoice(voiceId, response)
              );
            }
          }

          private void saveVoice(String voiceId, SsResponse<TypedInput> response) {
            saveVoiceFile(voiceId, response, resultLiveData);
          }

          @Override
          public void onFailure(Call<TypedInput> call, Throwable t) {
            String error = "download voice doesn't response. error:" + t.getLocalizedMessage();
            VoiceLogger.logStartPlay(error);
            // A transport failure uses the same -202 code as the offline check.
            resultLiveData.postValue(DownloadResult.createFailure(-202, error));
          }
        });
  }

  /**
   * Runs on an executor thread, which is why every result goes through postValue.
   */
  private void saveVoiceFile(String voiceId, SsResponse<TypedInput> response,
      MediatorLiveData<DownloadResult> resultLiveData) {
    try {
      TypedInput body = response.body();
      // A missing body posts code -1; the HTTP code appears only in the log.
      if (body == null) {
        VoiceLogger.logStartPlay("download voice response has no body, code:" + response.code());
        resultLiveData.postValue(DownloadResult.createFailure(-1, "down voice response has no body."));
        return;
      }
      InputStream inputStream = body.in();
      File file = VoiceFileUtils.getDownloadFile(storePath, voiceId);
      DownloadResult result;
      // writeStreamToFile's return value decides the result: true gives a success holding the
      // file, and false gives a -1 failure.
      if (VoiceFileUtils.writeStreamToFile(inputStream, file)) {
        result = DownloadResult.createSuccess(file);
      } else {
        result = DownloadResult.createFailure(-1, "save voice file error.");
      }
      resultLiveData.postValue(result);
      VoiceLogger.logStartPlay("download and save save voice file -->" + result.toString());
    } catch (IOException e) {
      VoiceLogger.logStartPlay("save voice file error:" + e.getLocalizedMessage());
      resultLiveData.postValue(DownloadResult.createFailure(-1, "down voice response voice has error: " + e.getMessage()));
    }
  }

  /**
   * Keeps only the scheme and host joined by "://". Path, query and any port are dropped, while
   * downloadVoice is still given the full URL.
   */
  private String getBaseUrl(String url) {
    Uri uri = Uri.parse(url);
    return uri.getScheme() + "://" + uri.getHost();
  }


  /**
   * Returns a new LiveData at once while the work runs on executor 0; if the core service is
   * missing, nothing is ever posted.
   */
  public LiveData<VoiceUploadResult> uploadVoice(String voiceId) {
    uploadLiveData = new MediatorLiveData<>();

    ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
    if (coreService != null) {
      coreService
          .getExecutor(0)
          .execute(
              () -> startUpload(voiceId)
          );
    }

    return uploadLiveData;
  }

  private void startUpload(String fileName) {fetchUploadParams(fileName);}

  /**
   * When offline, posts -103 immediately. Otherwise the credential request is queued, and its
   * callback either starts the uploader or posts -103 with the server message, HTTP reason or
   * exception text.
   */
  private void fetchUploadParams(String fileName) {
    // check network
    if (NetworkUtils.isNetworkUnavailable(context)) {
      VoiceLogger.logStopRecord("[CloudVoiceRepository] upload filed ---> current network is off");
      uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, "current network is off."));
      return;
    }

    ModuleManager.INSTANCE.getService(IRetrofitService.class)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(VoiceApi.class)
        .fetchVoiceUploadParams()
        .enqueue(new Callback<VoiceTokenResponse>() {
          @Override
          public void onResponse(Call<VoiceTokenResponse> call, SsResponse<VoiceTokenResponse> response) {
            // isSuccessful covers only the HTTP status; body().isSuccess() then checks the
            // server's own result inside a 2xx reply.
            if (response.isSuccessful()) {
              if (response.body().isSuccess()) {
                VoiceTokenResponse.TokenData tokenData = response.body().data;
                VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service response success = " + tokenData);
                // The token fields go straight into the uploader, and fileName still names the
                // record file, which is resolved under storePath.
                startUploader(tokenData.userKey, tokenData.authorization, tokenData.domain, fileName);
              } else {
                VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service response error, msg:" + response.body().message);
                uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, response.body().message));
              }
            } else {
              String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
              VoiceLogger.logStopRecord(errorMsg);
              uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, errorMsg));
            }
          }

          @Override
          public void onFailure(Call<VoiceTokenResponse> call, Throwable t) {
            String errorMsg = "[CloudVoiceRepository] fetch voice upload params onFailed, errorMsg:" + t.getLocalizedMessage();
            VoiceLogger.logStopRecord(errorMsg);
            uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, errorMsg));
          }
        });
  }

  /**
   * Any earlier uploader is stopped before a new one replaces it, so this repository holds only
   * one upload at a time.
   */
  private void startUploader(String userKey, String auth, String domain, String fileName) {
    if (uploader != null) {
      uploader.stop();
    }
    try {
      uploader = new TTImageUploader();
    } catch (Exception e) {
      VoiceLogger.logStopRecord("[CloudVoiceRepository] get ttuploader instance failed = " + e.toString());
    }
    if (uploader != null) {

      // The record file for the given name is uploaded, not the download file.
      File file = VoiceFileUtils.getRecordFile(storePath, fileName);
      String[] paths = new String[] { file.getAbsolutePath() };
      uploader.setFilePath(1, paths);
      uploader.setUserKey(userKey);
      uploader.setAuthorization(auth);
      uploader.setImageUploadDomain(domain);
      // Progress and results arrive in ImageUploadListener, which carries the chain on.
      uploader.setListener(new ImageUploadListener());
      uploader.setObjectType("audio");

      uploader.setMediaDataReader(new FileMediaDataReader(file.getAbsolutePath()), 1);

      ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
      boolean isBoe = coreInternalService.getSdkConfig().mIsBoe;
      // When the SDK config's mIsBoe flag is set, the uploader is switched over with
      // setOpenBoe(true); otherwise the uploader keeps its default.
      if (isBoe) {
        uploader.setOpenBoe(true);
      }
      VoiceLogger.logStopRecord("[CloudVoiceRepository] begin to upload voice by ttuploader");
      uploader.start();
    }
  }

  class ImageUploadListener implements TTImageUploaderListener {
    private ImageUploadListener() {
    }

    /**
     * Only types 3 and 4 reach uploadLiveData. Type 3 passes the uploaded object's key to
     * uploadVoiceInfo, and type 4 posts -103 with the error code in the message. Types 0 and 2
     * only log, and all other types are ignored.
     */
    @Override
    public void onNotify(int notifyType, long eventId, TTImageInfo info) {
      switch (notifyType) {
        case 0:
          VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice complete.");
          VoiceLogger.logStopRecord("upload voice complete, events: %s" + UploadEventManager.instance.popAllImageEvents());
          break;
        case 3:
          VoiceLogger.logStopRecord("[CloudVoiceRepository] upload single voice complete. info :" + info);
          uploadVoiceInfo(info.mImageToskey);
          break;
        case 2:
          VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice fail. info = " + info);
          break;
        case 4:
          String errorMsg = String.format(Locale.CHINA,
              "[CloudVoiceRepository]  upload single voice fail. errorCode: %d & info: %s", info.mErrcode, info);
          VoiceLogger.logStopRecord(errorMsg);
          uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, errorMsg));
          break;
        default:
          break;
      }
    }
  }

  /**
   * Registers the uploaded key with the server, sending it as voice_id along with language_code
   * and region_code from localeProvider.
   */
  private void uploadVoiceInfo(String voiceKey) {
    VoiceApi voiceApi = ModuleManager.INSTANCE.getService(IRetrofitService.class)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(VoiceApi.class);

    HashMap<String, String> params = new HashMap<>();
    params.put("voice_id", voiceKey);
    params.put("language_code", localeProvider.getLanguage());
    params.put("region_code", localeProvider.getCountry2(context));

    voiceApi
        .uploadVoiceInfo(params)
        .enqueue(new Callback<VoiceUploadResponse>() {
          @Override
          public void onResponse(Call<VoiceUploadResponse> call, SsResponse<VoiceUploadResponse> response) {
            if (response.isSuccessful()) {
              if (response.body() != null && response.body().isSuccess()) {
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice info success.");
                // The posted id is the one the server returns in data.voiceId, not the key that
                // was sent.
                uploadLiveData.postValue(VoiceUploadResult.createSuccess(response.body().data.voiceId));
              } else {
                // Worked case: a 2xx reply with no body posts -1 and an empty message, while a
                // body marked unsuccessful posts its own code and message.
                int code = response.body() == null ? -1 : response.body().code;
                String msg = response.body() == null ? "" : response.body().message;
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice infos service response error, msg = " + msg);
                uploadLiveData.postValue(VoiceUploadResult.createFailure(code, msg));
              }
            } else {
              // A non-2xx reply posts -103 with the HTTP reason phrase.
              String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
              VoiceLogger.logStopRecord(errorMsg);
              uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, errorMsg));
            }
          }

          @Override
          public void onFailure(Call<VoiceUploadResponse> call, Throwable t) {
            String errorMsg = "[CloudVoiceRepository] upload voice infos onFailed, errorMsg:" + t.toString();
            VoiceLogger.logStopRecord(errorMsg);
            uploadLiveData.postValue(VoiceUploadResult.createFailure(-103, errorMsg));
          }
        });
  }
}
