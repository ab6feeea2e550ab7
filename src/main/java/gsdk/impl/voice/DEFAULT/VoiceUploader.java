/*
 * Uploads a recorded voice file and reports the outcome to an IUploadVoiceListener, following the
 * same chain as CloudVoiceRepository's upload. On executor 0 it fetches upload credentials, runs a
 * TTImageUploader on the record file, then registers the uploaded key with language and region
 * codes. VoiceErrorMapper turns failures into GSDKError values, mostly with code -103. Each call
 * builds its own uploader and shares no state beyond the three constructor fields, so concurrent
 * uploads do not stop one another.
 */
package gsdk.impl.voice.DEFAULT;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.VoiceApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class VoiceUploader {
  private final Context context;
  private final String storePath;
  private final VoiceMessageManager localeProvider;

  public VoiceUploader(VoiceMessageManager localeProvider, Context context, String storePath) {
    // The context is stored as given and is used for the network check and the region code.
    this.context = context;
    this.storePath = storePath;
    this.localeProvider = localeProvider;
  }

  /**
   * Returns at once; if the core service is missing, nothing runs and the listener is never
   * called.
   */
  public void uploadVoice(String voiceKey, IUploadVoiceListener listener) {
    ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
    if (coreService != null) {
      coreService
          .getExecutor(0)
          .execute(
              () -> runUpload(voiceKey, listener)
          );
    }
  }

  private void runUpload(String fileName, IUploadVoiceListener listener) {
    fetchUploadParamsAndUpload(fileName, listener);
  }

  /**
   * When offline, reports -103 without sending any request. Otherwise the queued credential call
   * either starts the uploader or reports -103 with the server message, HTTP reason or exception
   * text.
   */
  private void fetchUploadParamsAndUpload(String fileName, IUploadVoiceListener listener) {
    // check network
    if (NetworkUtils.isNetworkUnavailable(context)) {
      VoiceLogger.logStopRecord("[CloudVoiceRepository] upload filed ---> current network is off");
      listener.onError(VoiceErrorMapper.toVoiceError(-103, "current network is off."));
      return;
    }

    ModuleManager.INSTANCE.getService(IRetrofitService.class)
      .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
      .create(VoiceApi.class)
      .fetchVoiceUploadParams()
      .enqueue(new Callback<VoiceTokenResponse>() {
        @Override
        public void onResponse(Call<VoiceTokenResponse> call, SsResponse<VoiceTokenResponse> response) {
          if (response.isSuccessful()) {
            // A 2xx reply is not enough on its own: the body's isSuccess decides between starting
            // the upload and reporting the server message.
            if (response.body().isSuccess()) {
              VoiceTokenResponse.TokenData tokenData = response.body().data;
              VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service response success = " + tokenData);
              startUploader(tokenData.userKey, tokenData.authorization, tokenData.domain, fileName, listener);
            } else {
              VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service response error, msg:" + response.body().message);
              listener.onError(VoiceErrorMapper.toVoiceError(-103, response.body().message));
            }
          } else {
            String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
            VoiceLogger.logStopRecord(errorMsg);
            listener.onError(VoiceErrorMapper.toVoiceError(-103, errorMsg));
          }
        }

        @Override
        public void onFailure(Call<VoiceTokenResponse> call, Throwable t) {
          String errorMsg = "[CloudVoiceRepository] fetch voice upload params onFailed, errorMsg:" + t.getLocalizedMessage();
          VoiceLogger.logStopRecord(errorMsg);
          listener.onError(VoiceErrorMapper.toVoiceError(-103, errorMsg));
        }
      });
  }

  /**
   * The uploader is a local variable here, so a later upload does not stop it. If the constructor
   * throws, the error goes to the listener and the upload is skipped.
   */
  private void startUploader(String userKey, String auth, String domain, String filePath, IUploadVoiceListener listener) {
    TTImageUploader uploader = null;
    try {
      uploader = new TTImageUploader();
    } catch (Exception e) {
      VoiceLogger.logStopRecord("[CloudVoiceRepository] get ttuploader instance failed = " + e.toString());
      listener.onError(VoiceErrorMapper.toVoiceError(-103, e.toString()));
    }
    if (uploader != null) {

      // filePath is a record-file name, resolved to that file under storePath.
      File file = VoiceFileUtils.getRecordFile(storePath, filePath);
      String[] paths = new String[]{file.getAbsolutePath()};
      uploader.setFilePath(1, paths);
      uploader.setUserKey(userKey);
      uploader.setAuthorization(auth);
      uploader.setImageUploadDomain(domain);

      // Each notification is routed to onUploadNotify together with this call's listener, which
      // ties the result to its own caller.
      uploader.setListener((notifyType, eventId, info) -> onUploadNotify(listener, notifyType, eventId, info));
      uploader.setObjectType("audio");

      uploader.setMediaDataReader(new FileMediaDataReader(file.getAbsolutePath()), 1);

      ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
      boolean isBoe = coreInternalService.getSdkConfig().mIsBoe;
      // When mIsBoe is set in the SDK config, setOpenBoe(true) is applied before start.
      if (isBoe) {
        uploader.setOpenBoe(true);
      }
      VoiceLogger.logStopRecord("[CloudVoiceRepository] begin to upload voice by ttuploader");
      uploader.start();
    }
  }

  /**
   * Only types 3 and 4 reach the listener. Type 3 sends the uploaded object's key on to
   * uploadVoiceInfo, and type 4 reports -103 with the uploader's error code in the message. Types
   * 0 and 2 only log, and all other types are ignored.
   */
  private void onUploadNotify(IUploadVoiceListener listener, int notifyType, long eventId, TTImageInfo info) {
    switch (notifyType) {
      case 0:
        VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice complete.");
        VoiceLogger.logStopRecord("upload voice complete, events: %s" + UploadEventManager.instance.popAllImageEvents());
        break;
      case 3:
        VoiceLogger.logStopRecord("[CloudVoiceRepository] upload single voice complete. info :" + info);
        // The anonymous listener passes both callbacks unchanged to the caller's listener.
        uploadVoiceInfo(info.mImageToskey, new IUploadVoiceListener() {
          @Override
          public void onError(GSDKError error) {
            listener.onError(error);
          }

          @Override
          public void onUploadSuccess(String voiceKey) {
            listener.onUploadSuccess(voiceKey);
          }
        });
        break;
      case 2:
        VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice fail. info = " + info);
        break;
      case 4:
        // Locale.CHINA only sets how %d is formatted; the uploader's code travels inside the
        // message, not as the reported error code.
        String errorMsg = String.format(Locale.CHINA,
            "[CloudVoiceRepository]  upload single voice fail. errorCode: %d & info: %s", info.mErrcode, info);
        VoiceLogger.logStopRecord(errorMsg);
        listener.onError(VoiceErrorMapper.toVoiceError(-103, errorMsg));
        break;
      default:
        break;
    }
  }

  /**
   * Sends tosKey as voice_id along with language_code and region_code; on success it reports the
   * server's returned voiceId, not tosKey.
   */
  private void uploadVoiceInfo(String tosKey, IUploadVoiceListener listener) {
    VoiceApi voiceApi = ModuleManager.INSTANCE.getService(IRetrofitService.class)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(VoiceApi.class);

    HashMap<String, String> params = new HashMap<>();
    params.put("voice_id", tosKey);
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
                listener.onUploadSuccess(response.body().data.voiceId);
              } else {
                // Worked case: a 2xx reply with no body reports -1 and an empty message, while an
                // unsuccessful body reports its own code and message.
                int code = response.body() == null ? -1 : response.body().code;
                String msg = response.body() == null ? "" : response.body().message;
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice infos service response error, msg = " + msg);
                listener.onError(VoiceErrorMapper.toVoiceError(code, msg));
              }
            } else {
              // A non-2xx reply reports -103 with the HTTP reason phrase, and a transport failure
              // reports -103 with the exception text.
              String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
              VoiceLogger.logStopRecord(errorMsg);
              listener.onError(VoiceErrorMapper.toVoiceError(-103, errorMsg));
            }
          }

          @Override
          public void onFailure(Call<VoiceUploadResponse> call, Throwable t) {
            String errorMsg = "[CloudVoiceRepository] upload voice infos onFailed, errorMsg:" + t.toString();
            VoiceLogger.logStopRecord(errorMsg);
            listener.onError(VoiceErrorMapper.toVoiceError(-103, errorMsg));
          }
        });
  }
}
