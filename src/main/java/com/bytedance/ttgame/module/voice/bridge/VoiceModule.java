/*
 * Connects a bridge tunnel to the voice-message and voice-translate services: each @GBridgeMethod
 * maps a bridge call name to one service call, and results come back either as events on the
 * tunnel or through the caller's GBridgeContext. initVoice installs three listener objects into
 * the service config; from then on, recording, playback and local-path results are turned into
 * JSON objects and sent as tunnel events. Playback, recording and fetch calls register their event
 * names on the tunnel before starting the service operation. Upload and translate calls instead
 * pass a one-off listener that answers only the caller's context. The tunnel string is shared by
 * every listener so events reach the same bridge that made the request.
 */
package com.bytedance.ttgame.module.voice.bridge;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.voice.api.IFetchVoiceListener;
import com.bytedance.ttgame.module.voice.api.IPlayVoiceListener;
import com.bytedance.ttgame.module.voice.api.IRecordVoiceListener;
import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceInfo;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VoiceModule implements com.bytedance.ttgame.framework.gbridge.module.BaseModule {

  /**
   * Event names that the listeners send on the tunnel; the literal strings passed to registerEvent
   * elsewhere in this class must stay equal to these values.
   */
  private static final String IM_START_RECORD_RESULT = "requestStartRecordResult";
  private static final String IM_FINISH_RECORD_RESULT = "requestFinishRecordResult";
  private static final String IM_FINISH_RECORD_WITHOUT_UPLOAD_RESULT = "requestFinishRecordWithoutUploadResult";
  private static final String IM_NOTIFY_LEFT_SECOND_RESULT = "requestNotifyLeftSecondResult";
  private static final String IM_EXCEED_LIMIT_TIME_RESULT = "requestExceedLimitTimeResult";
  private static final String IM_START_PLAY_RESULT = "requestStartPlayResult";
  private static final String IM_FINISH_PLAY_RESULT = "requestFinishPlayResult";
  private static final String IM_FETCH_LOCAL_PATH_RESULT = "requestFetchLocalPathResult";
  private static final String IM_RECORD_VOLUME_RESULT = "requestNotifyVolumeResult";
  /**
   * Bridge tunnel name, fixed at construction and used both to register events and to send them.
   */
  private String mTunnel;
  private IApplicationProvider mApplication;

  // Maps SDK error codes to the custom codes reported over the bridge
  static private SparseIntArray sImVoiceErrorCode = new SparseIntArray();

  static {
    // Lookup is by exact SDK code and two codes collapse to 3, so the reverse mapping is not
    // unique; codes absent from the table pass through unchanged where it is consulted.
    sImVoiceErrorCode.put(-110103, 2);
    sImVoiceErrorCode.put(-110107, 1);
    sImVoiceErrorCode.put(-112101, 3);
    sImVoiceErrorCode.put(-110105, 3);
    sImVoiceErrorCode.put(-110104, 4);
  }

  public VoiceModule(String tunnel, IApplicationProvider application) {
    this.mTunnel = tunnel;
    mApplication = application;
  }

  @GBridgeMethod(callName = "requestInitIM")
  public void initVoice(@GBridgeParam("savePath") String savePath,
      @GBridgeParam("playMode") int playMode,
      @GBridgeParam("expireTime") long expireTime) {
    SdkLog.i("SdkInteraction", "initVoice");

    // The listeners given here receive every later record, play and fetch callback from the
    // service; this call has to come before any other bridge call, or those results have no
    // listener to forward them. Expire time is read as seconds.
    VoiceMessageConfig config = new VoiceMessageConfig.Builder()
        .setVoiceStorePath(savePath)
        .setExpireTime(expireTime, TimeUnit.SECONDS)
        .setPlayMode(playMode)
        .setRecordVoiceListener(new RecordVoiceListener())
        .setPlayVoiceListener(new PlayVoiceListener(true, mTunnel))
        .setFetchVoiceListener(new FetchVoiceListener())
        .build();

    ServiceManager.get()
                  .getService(IVoiceMessageService.class)
                  .initWithConfig(mApplication.getCurrentActivity(), config);
  }

  @GBridgeMethod(callName = "requestStartPlaySingleVoice")
  public void playSingleVoice(@GBridgeParam("voiceId") String voiceId) {
    SdkLog.v("SdkInteraction", "playSingleVoice");

    // The event names are registered before play starts, so the start and finish events the
    // listener sends are sent under registered names.
    GBridgeManager.registerEvent(mTunnel, "requestStartPlayResult");
    GBridgeManager.registerEvent(mTunnel, "requestFinishPlayResult");

    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .play(voiceId);
  }

  @GBridgeMethod(callName = "requestStartPlay")
  public void playVoice(@GBridgeParam("voiceIds") String voiceIds) {
    SdkLog.v("SdkInteraction", "playVoice");

    // The voiceIds argument is a JSON array string such as ["a","b"], parsed into a List<String>
    // so the whole list can be queued in one play call.
    Type type = new TypeToken<List<String>>() {
    }.getType();
    List<String> voiceIdList = GSON.fromJson(voiceIds, type);

    GBridgeManager.registerEvent(mTunnel, "requestStartPlayResult");
    GBridgeManager.registerEvent(mTunnel, "requestFinishPlayResult");

    ServiceManager.get()
                  .getService(IVoiceMessageService.class)
                  .play(voiceIdList);
  }

  @GBridgeMethod(callName = "requestStopPlay")
  public void stopPlayVoice() {
    SdkLog.v("SdkInteraction", "stopPlayVoice");
    ServiceManager.get()
                  .getService(IVoiceMessageService.class)
                  .stop();
  }

  @GBridgeMethod(callName = "requestStartRecord")
  public void beginRecordVoice(@GBridgeParam("voiceLanguage") String language,
      @GBridgeParam("voiceRegion") String region) {
    SdkLog.v("SdkInteraction", "beginRecordVoice");
    // Registers all six events the record listener can send, since a single recording can end with
    // or without an upload and can emit volume and countdown updates on the way.
    GBridgeManager.registerEvent(mTunnel, "requestStartRecordResult");
    GBridgeManager.registerEvent(mTunnel, "requestFinishRecordResult");
    GBridgeManager.registerEvent(mTunnel, "requestNotifyLeftSecondResult");
    GBridgeManager.registerEvent(mTunnel, "requestExceedLimitTimeResult");
    GBridgeManager.registerEvent(mTunnel, "requestNotifyVolumeResult");
    GBridgeManager.registerEvent(mTunnel, "requestFinishRecordWithoutUploadResult");
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .beginRecord(language, region);
  }

  @GBridgeMethod(callName = "requestCancelRecord")
  public void cancelRecordVoice() {
    SdkLog.v("SdkInteraction", "cancelRecordVoice");
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .cancelRecord();
  }

  @GBridgeMethod(callName = "requestStopRecord")
  public void endRecordVoice() {
    SdkLog.v("SdkInteraction", "endRecordVoice");
    // The outcome arrives through RecordVoiceListener: onUploadSuccess sends the finish event with
    // the voice id, and onError sends the same event with the error code.
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .endRecordAndUpload();
  }

  @GBridgeMethod(callName = "requestStopRecordWithoutUpload")
  public void endRecordVoiceWithoutUpload() {
    SdkLog.v("SdkInteraction", "endRecordVoiceWithoutUpload");
    // The outcome arrives through RecordVoiceListener.onComplete(duration, uniqueId), which sends
    // the without-upload finish event carrying the uniqueId that uploadVoice later takes.
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .endRecordWithoutUpload();
  }

  /**
   * Uploads a recording kept earlier by the without-upload path; the result goes to this caller's
   * context, not to a tunnel event.
   */
  @GBridgeMethod(callName = "requestUploadVoiceFile")
  public void uploadVoice(@GBridgeParam("uniqueId") String uniqueId, @GBridgeParam GBridgeContext context) {
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .uploadAudioFile(uniqueId, new IUploadVoiceListener() {
          @Override
          public void onError(GSDKError error) {
            SdkLog.v("SdkInteraction", "upload voice fail, errCode:"
                + error.getCode() + " errMsg: " + error.getMessage());
            JSONObject obj = new JSONObject();
            // The SDK error code is reported raw here; the custom code table is not consulted for
            // uploads.
            BaseModule.add(obj, "code", error.getCode());
            BaseModule.add(obj, "message", error.getMessage());
            BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
            context.callBackResult(obj);
          }

          @Override
          public void onUploadSuccess(String voiceId) {
            SdkLog.v("SdkInteraction", "upload voice success, voiceId is " + voiceId);
            JSONObject obj = new JSONObject();
            // Code 0 marks success, matching the other success payloads in this class.
            BaseModule.add(obj, "code", 0);
            BaseModule.add(obj, "message", "upload voice success");
            BaseModule.add(obj, "voiceId", voiceId);
            context.callBackResult(obj);
          }
        });
  }

  @GBridgeMethod(callName = "requestRelease")
  public void releaseVoice() {
    SdkLog.v("SdkInteraction", "releaseVoice");
    ServiceManager.get()
        .getService(IVoiceMessageService.class)
        .release();
  }

  /**
   * Static, so it gets the tunnel through its constructor rather than from the enclosing module.
   */
  private static class PlayVoiceListener implements IPlayVoiceListener {

    private final boolean mIsCustomCode;

    private String mTunnel;

    protected PlayVoiceListener(boolean isCustomCode, String tunnel) {
      this.mIsCustomCode = isCustomCode;
      this.mTunnel = tunnel;
    }

    /**
     * Only logs; no bridge event is sent for a finished download.
     */
    @Override
    public void onDownLoadSuccess(String voiceId, File file) {
      SdkLog.i("SdkInteraction", "download voice success, voiceId:" + voiceId);
    }

    @Override
    public void onStart(String voiceId) {
      SdkLog.v("SdkInteraction", "onPlayStart  voiceId = " + voiceId);
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "start play voice");
      BaseModule.add(obj, "voiceId", voiceId);
      GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, obj);
    }

    @Override
    public void onError(GSDKError error) {
      SdkLog.v("SdkInteraction", "onPlayError " + error.toString());
      JSONObject obj = new JSONObject();

      // Because && binds tighter than ?:, the mapped value is used only when the code is in the
      // table and mIsCustomCode is true; for example -110103 becomes 2, while a code missing from
      // the table, or any code when the flag is false, is sent unchanged.
      BaseModule.add(obj, "code", sImVoiceErrorCode.indexOfKey(error.getCode()) >= 0 && mIsCustomCode ? sImVoiceErrorCode.get(error.getCode()) : error.getCode());
      BaseModule.add(obj, "message", error.getMessage());
      BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
      BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
      BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
      GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, obj);
    }

    @Override
    public void onComplete(String voiceId) {
      SdkLog.v("SdkInteraction", "onPlayComplete  voiceId = " + voiceId);
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "play voice onComplete");
      BaseModule.add(obj, "voiceId", voiceId);
      GBridgeManager.sendEvent(mTunnel, IM_FINISH_PLAY_RESULT, obj);
    }
  }

  /**
   * Non-static inner class, so it sends on the enclosing module's mTunnel.
   */
  private class RecordVoiceListener implements IRecordVoiceListener {

    /**
     * Length of the last finished recording, kept so the later upload-success event can report it;
     * onStart resets it to 0.
     */
    private long duratonMs;

    @Override
    public void onStart() {
      duratonMs = 0;
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "start record voice");
      GBridgeManager.sendEvent(mTunnel, IM_START_RECORD_RESULT, obj);
    }

    @Override
    public void onAudioVolume(double db) {
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "volume", db);
      GBridgeManager.sendEvent(mTunnel, IM_RECORD_VOLUME_RESULT, obj);
    }

    @Override
    public void onError(GSDKError error) {
      JSONObject obj = new JSONObject();
      // Recording errors carry the raw SDK code and are sent on the finish-record event, the same
      // event an upload success uses.
      BaseModule.add(obj, "code", error.getCode());
      BaseModule.add(obj, "message", "record voice error: " + error.getMessage());
      BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
      BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
      BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
      GBridgeManager.sendEvent(mTunnel, IM_FINISH_RECORD_RESULT, obj);
    }

    @Override
    public void onTick(long leftMs) {
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "record voice tick notify");
      // Integer division truncates milliseconds to whole seconds, so 9999 ms is reported as 9 and
      // anything under 1000 ms as 0.
      BaseModule.add(obj, "leftSecond", leftMs / 1000);
      GBridgeManager.sendEvent(mTunnel, IM_NOTIFY_LEFT_SECOND_RESULT, obj);
    }

    @Override
    public void onTickFinish() {
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "record exceed limit time");
      GBridgeManager.sendEvent(mTunnel, IM_EXCEED_LIMIT_TIME_RESULT, obj);
    }

    /**
     * Records the duration without sending anything; the value is read later by
     * onUploadSuccess(String).
     */
    @Override
    public void onComplete(long duration) {
      this.duratonMs = duration;
    }

    @Override
    public void onComplete(long duration, String uniqueId) {
      SdkLog.v("SdkInteraction", "record voice complete, duration is " + duration
          + " uniqueId is " + uniqueId);
      this.duratonMs = duration;
      JSONObject obj = new JSONObject();
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "record complete");
      BaseModule.add(obj, "uniqueId", uniqueId);
      BaseModule.add(obj, "voiceDuration", duration);
      GBridgeManager.sendEvent(mTunnel, IM_FINISH_RECORD_WITHOUT_UPLOAD_RESULT, obj);
    }

    @Override
    public void onUploadSuccess(VoiceInfo info) {
      // Uses only the voice id from the info object and hands off to the String version, so both
      // upload paths send the same payload.
      onUploadSuccess(info.getVoiceId());
    }

    @Override
    public void onUploadSuccess(String voiceId) {
      JSONObject obj = new JSONObject();
      SdkLog.v("SdkInteraction", "upload voice success, duration is " + duratonMs
          + " voiceId is " + voiceId);
      BaseModule.add(obj, "code", 0);
      BaseModule.add(obj, "message", "upload voice success");
      BaseModule.add(obj, "voiceId", voiceId);
      BaseModule.add(obj, "voiceDuration", duratonMs);
      GBridgeManager.sendEvent(mTunnel, IM_FINISH_RECORD_RESULT, obj);
    }
  }

  @GBridgeMethod(callName = "requestFetchLocalPath")
  public void requestFetchLocalPath(@GBridgeParam("data") JSONObject params) {
    // Registered before the fetch starts, so FetchVoiceListener's result event is sent under a
    // registered name.
    GBridgeManager.registerEvent(mTunnel, "requestFetchLocalPathResult");
    SdkLog.v("SdkInteraction", "requestFetchLocalPath");
    // optString returns an empty string when the data object has no voiceId key, and that empty id
    // is still passed to the service.
    String voiceId = params.optString("voiceId");
    ServiceManager.get().getService(IVoiceMessageService.class).fetchVoiceLocalPathByVid(voiceId);
  }

  private class FetchVoiceListener implements IFetchVoiceListener {

    @Override
    public void onAudioFinishFetchVid(String vid, String localPath, GSDKError error) {
      JSONObject obj = new JSONObject();
      SdkLog.v("SdkInteraction", "FetchVoiceLocalPathByVid Success: voiceId = " + vid
          + " ,localPath = " + localPath + " ,error: " + error.toString());

      // The result code depends only on whether localPath is empty, not on the error object: an
      // empty path gives -110105, which the table maps to 3, and any non-empty path gives 0, which
      // is not in the table and stays 0.
      int code = TextUtils.isEmpty(localPath) ? -110105 : 0;
      BaseModule.add(obj, "code", sImVoiceErrorCode.indexOfKey(code) >= 0 ? sImVoiceErrorCode.get(code) : code);
      // Error details are copied into the payload whatever the code, so a success can still carry
      // the error's message fields.
      BaseModule.add(obj, "message", error.getMessage());
      BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
      BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
      BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
      BaseModule.add(obj, "voiceId", vid);
      BaseModule.add(obj, "localPath", localPath);
      GBridgeManager.sendEvent(mTunnel, IM_FETCH_LOCAL_PATH_RESULT, obj);
    }
  }


  /**
   * Translates an uploaded voice by id; the result goes to this caller's context, and the voiceId
   * is echoed back so the caller can match it to its request.
   */
  @GBridgeMethod(callName = "requestTranslate")
  public void translate(@GBridgeParam("voiceId") String voiceId,
      @GBridgeParam("translateLanguage") String targetLanguage,
      @GBridgeParam GBridgeContext context) {
    SdkLog.v("SdkInteraction", "translate voice");
    ServiceManager.get()
        .getService(IVoiceTranslateService.class)
        .translate(voiceId, targetLanguage, new IVoiceTranslateListener() {
          @Override
          public void onSuccess(String translateContent) {
            JSONObject obj = new JSONObject();
            BaseModule.add(obj, "code", 0);
            BaseModule.add(obj, "message", "translate voice success");
            BaseModule.add(obj, "voiceId", voiceId);
            BaseModule.add(obj, "voiceContent", translateContent);
            context.callBackResult(obj);
          }

          @Override
          public void onFail(GSDKError error) {
            JSONObject obj = new JSONObject();
            // Raw SDK code; translation failures do not use the custom code table.
            BaseModule.add(obj, "code", error.getCode());
            BaseModule.add(obj, "message", error.getMessage());
            BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
            BaseModule.add(obj, "voiceId", voiceId);
            context.callBackResult(obj);
          }
        });
  }

  /**
   * Separate call name for translating a file on the device; it shares the Java name translate
   * with the method above, and the bridge tells them apart by callName.
   */
  @GBridgeMethod(callName = "requestTranslateLocal")
  public void translate(@GBridgeParam("localVoicePath") String localVoicePath,
      @GBridgeParam("voiceLanguage") String voiceLanguage,
      @GBridgeParam("translateLanguage") String targetLanguage,
      @GBridgeParam("region") String voiceRegion,
      @GBridgeParam GBridgeContext context) {
    SdkLog.v("SdkInteraction", "translate local voice");
    ServiceManager.get()
        .getService(IVoiceTranslateService.class)
        .translateLocalVoice(localVoicePath, voiceLanguage, voiceRegion, targetLanguage, new IVoiceTranslateListener() {
          @Override
          public void onSuccess(String translateContent) {
            JSONObject obj = new JSONObject();
            BaseModule.add(obj, "code", 0);
            BaseModule.add(obj, "message", "translate voice success");
            // The local path is echoed back in place of a voice id, since the file has no id.
            BaseModule.add(obj, "localVoicePath", localVoicePath);
            BaseModule.add(obj, "voiceContent", translateContent);
            context.callBackResult(obj);
          }

          @Override
          public void onFail(GSDKError error) {
            JSONObject obj = new JSONObject();
            BaseModule.add(obj, "code", error.getCode());
            BaseModule.add(obj, "message", error.getMessage());
            BaseModule.add(obj, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(obj, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(obj, "additionalInfo", error.getAdditionalInfo());
            BaseModule.add(obj, "localVoicePath", localVoicePath);
            context.callBackResult(obj);
          }
        });
  }

  @Override
  public String getBridgeTunnel() {
    return mTunnel;
  }
}
