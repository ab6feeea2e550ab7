/*
 * Bridges the speech recognition service to the other side of a GBridge tunnel. Each
 * @GBridgeMethod looks up ISpeechRecognitionService from ServiceManager on every call and forwards
 * the request, keeping no state of its own beyond the tunnel and application provider. Results
 * come back asynchronously through the two nested listeners, which pack values into a JSONObject
 * and send them as named events on the same tunnel. requestASRInit must run first: it registers
 * the ASR event names and installs both listeners, while the play event names are registered only
 * when playback is requested.
 */
package com.bytedance.ttgame.module.asr.bridge;

import android.app.Activity;
import android.util.SparseIntArray;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Asr Module
 */
public class AsrModule implements BaseModule {
    /**
     * These event names are both registered in initEngine and passed to sendEvent by the
     * listeners. Renaming one changes what the other side must listen for.
     */
    private static final String ASR_INIT_RESULT = "requestInitResult";
    private static final String ASR_START_ENGINE_RESULT = "requestStartEngineResult";
    private static final String ASR_STOP_ENGINE_RESULT = "requestStopEngineResult";
    private static final String ASR_ENGINE_ERROR_RESULT = "requestEngineErrorResult";
    private static final String ASR_START_RECORD_RESULT = "requestStartRecordResult";
    private static final String ASR_STOP_RECORD_RESULT = "requestStopRecordResult";
    private static final String ASR_CANCEL_RECORD_RESULT = "requestCancelRecordResult";
    private static final String ASR_PARTIAL_TRANSLATE_RESULT = "requestPartialTranslateResult";
    private static final String ASR_TRANSLATE_RESULT = "requestTranslateResult";
    private static final String ASR_FINAL_TRANSLATE_RESULT = "requestFinalTranslateResult";
    private static final String ASR_RECORD_VOLUME_RESULT = "requestVolumeLevelResult";
    /**
     * Registered in startPlay, not initEngine, even though the play listener is installed during
     * init.
     */
    private static final String IM_START_PLAY_RESULT = "requestStartPlayResult";
    private static final String IM_FINISH_PLAY_RESULT = "requestFinishPlayResult";

    /**
     * Maps VoiceErrorCode values to small codes: -110103 (RECORD_TOO_SHORT) maps to 2, -110107
     * (UPLOAD_FAIL_ERROR) to 1, -112101 (RECORDING_ERROR) and -110105 (DOWNLOAD_FAIL_ERROR) both
     * to 3, and -110104 (PLAYING_FAIL_ERROR) to 4. It is read only in PlayVoiceListener.onError,
     * and only when that listener's custom-code flag is true.
     */
    private static final SparseIntArray sImVoiceErrorCode = new SparseIntArray();

    static {
        sImVoiceErrorCode.put(-110103, 2);
        sImVoiceErrorCode.put(-110107, 1);
        sImVoiceErrorCode.put(-112101, 3);
        sImVoiceErrorCode.put(-110105, 3);
        sImVoiceErrorCode.put(-110104, 4);
    }

    /**
     * Handed to both listeners so that every result event returns on the tunnel the call arrived
     * on.
     */
    private final String mTunnel;
    private final IApplicationProvider mApplication;

    public AsrModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Registers all eleven ASR event names before calling service.init, so any event the
     * recognition listener sends during or after init uses a name already registered on this
     * tunnel. Calling it again builds a new config with fresh listeners and registers the names
     * again.
     */
    @GBridgeMethod(callName = "requestASRInit")
    public void initEngine(@GBridgeParam("playMode") int playMode,
                           @GBridgeParam("language") int language) {
        SdkLog.v("SdkInteraction", "initEngine");
        GBridgeManager.registerEvent(mTunnel, ASR_INIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_ENGINE_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_CANCEL_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_RECORD_VOLUME_RESULT);

        // The activity is taken at call time and passed along in the config unchanged.
        Activity activity = mApplication.getCurrentActivity();
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        // The play listener is created with custom codes off, so playback errors reported through
        // this path carry the service's raw code and the remapping table has no effect.
        final ASRInitConfig config = new ASRInitConfig(activity, playMode, language,
                new SpeechRecognitionListener(mTunnel),
                new PlayVoiceListener(false, mTunnel));
        service.init(config);
    }

    /**
     * Like the other request methods, this returns nothing directly; success or failure arrives
     * later as the matching event, here requestStartRecordResult.
     */
    @GBridgeMethod(callName = "requestASRStartRecord")
    public void startRecord() {
        SdkLog.v("SdkInteraction", "startRecord");
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.startRecord();
    }

    @GBridgeMethod(callName = "requestASRStopRecord")
    public void stopRecord() {
        SdkLog.v("SdkInteraction", "stopRecord");
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.stopRecord();
    }

    @GBridgeMethod(callName = "requestASRCancelRecord")
    public void cancelRecord() {
        SdkLog.v("SdkInteraction", "cancelRecord");
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.cancelRecord();
    }

    /**
     * Only the service is uninitialised; no event registration on the tunnel is undone here.
     */
    @GBridgeMethod(callName = "requestASRUnInit")
    public void unInit() {
        SdkLog.v("SdkInteraction", "unInit");
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.unInit();
    }

    /**
     * voiceIds is a JSON array of strings. For example, "[\"a\",\"b\"]" becomes a list of two ids,
     * played through the service in that order of the list.
     */
    @GBridgeMethod(callName = "requestASRStartPlayVoice")
    public void startPlay(@GBridgeParam("voiceIds") String voiceIds) {
        SdkLog.v("SdkInteraction", "startPlay");
        GBridgeManager.registerEvent(mTunnel, IM_START_PLAY_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_FINISH_PLAY_RESULT);
        // The anonymous TypeToken subclass keeps the generic type List<String>, which type erasure
        // would otherwise lose when parsing.
        final Type listType = new TypeToken<List<String>>() {
        }.getType();
        // GSON is not declared here, so it is the constant inherited through the BaseModule
        // interface.
        final List<String> listVoices = GSON.fromJson(voiceIds, listType);
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.playVoice(listVoices);
    }

    @GBridgeMethod(callName = "requestASRStopPlayVoice")
    public void stopPlay() {
        SdkLog.v("SdkInteraction", "stopPlay");
        final ISpeechRecognitionService service =
                ServiceManager.get().getService(ISpeechRecognitionService.class);
        service.stopVoice();
    }

    /**
     * Turns each recognition callback into one bridge event. Success callbacks send a message,
     * while failure callbacks send code, message, extraErrorCode, extraErrorMessage and
     * additionalInfo to the same event name as the matching success. The receiver therefore tells
     * the two apart by whether "code" is present. Being a static nested class, it holds only the
     * tunnel and no reference to the module.
     */
    private static class SpeechRecognitionListener implements ISpeechRecognitionListener {
        private final String mTunnel;

        public SpeechRecognitionListener(String tunnel) {
            mTunnel = tunnel;
        }

        /**
         * Sends the service's message unchanged under requestInitResult.
         */
        @Override
        public void initSuccess(String message) {
            SdkLog.v("SdkInteraction", "initSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", message);
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, jsonObject);
        }

        /**
         * Shares requestInitResult with initSuccess; the added code fields mark this payload as a
         * failure.
         */
        @Override
        public void initFiled(GSDKError error) {
            SdkLog.v("SdkInteraction", "initFiled  error: " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, jsonObject);
        }

        /**
         * The engine start and stop messages each have their own event, separate from the init
         * result.
         */
        @Override
        public void engineStart(String message) {
            SdkLog.v("SdkInteraction", "engineStart");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", message);
            GBridgeManager.sendEvent(mTunnel, ASR_START_ENGINE_RESULT, jsonObject);
        }

        @Override
        public void engineStop(String message) {
            SdkLog.v("SdkInteraction", "engineStop");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", message);
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_ENGINE_RESULT, jsonObject);
        }

        /**
         * Engine errors go to their own event rather than to the init or record results.
         */
        @Override
        public void engineError(GSDKError error) {
            SdkLog.v("SdkInteraction", "engineError  error: " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_ENGINE_ERROR_RESULT, jsonObject);
        }

        /**
         * The success payload for each record step is a fixed English message with no code field.
         */
        @Override
        public void startRecordSuccess() {
            SdkLog.v("SdkInteraction", "startRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "start record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, jsonObject);
        }

        /**
         * Uses the same event as startRecordSuccess, told apart by the presence of "code".
         */
        @Override
        public void startRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "startRecordFailed  error: " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, jsonObject);
        }

        @Override
        public void stopRecordSuccess() {
            SdkLog.v("SdkInteraction", "stopRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "stop record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, jsonObject);
        }


        /**
         * Uses the same event as stopRecordSuccess, told apart by the presence of "code".
         */
        @Override
        public void stopRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "stopRecordFailed  error: " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, jsonObject);
        }

        @Override
        public void cancelRecordSuccess() {
            SdkLog.v("SdkInteraction", "cancelRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "cancel record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, jsonObject);
        }

        /**
         * Uses the same event as cancelRecordSuccess, told apart by the presence of "code".
         */
        @Override
        public void cancelRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "cancelRecordFailed  error： " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, jsonObject);
        }

        /**
         * Sends the interim recognised text under "partialResult" on its own event, which may fire
         * many times before a final result.
         */
        @Override
        public void partialResult(String result, String voiceId) {
            SdkLog.v("SdkInteraction", "partialResult  result = " + result);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "partial translate result");
            BaseModule.add(jsonObject, "partialResult", result);
            GBridgeManager.sendEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT, jsonObject);
        }

        /**
         * Always sends code 0 alongside the level, which is passed through as a double without
         * scaling.
         */
        @Override
        public void volumeLevel(double level) {
            SdkLog.v("SdkInteraction", "volumeLevel  result = " + level);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "volume", level);
            GBridgeManager.sendEvent(mTunnel, ASR_RECORD_VOLUME_RESULT, jsonObject);
        }

        /**
         * The text goes out under "translateResult", the same key used in both final-result
         * payloads.
         */
        @Override
        public void translateResult(String result) {
            SdkLog.v("SdkInteraction", "translateResult  result = " + result);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "translate result");
            BaseModule.add(jsonObject, "translateResult", result);
            GBridgeManager.sendEvent(mTunnel, ASR_TRANSLATE_RESULT, jsonObject);
        }

        /**
         * 最终结果成功回调
         */
        @Override
        public void finalResultSuccess(ASRResult result) {
            // Only this success payload carries voiceId and voiceTime.
            SdkLog.v("SdkInteraction", "finalResultSuccess  translate = "
                    + result.getTranslateResult() + "voiceId = " + result.getVoiceId());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "final translate result success");
            BaseModule.add(jsonObject, "translateResult", result.getTranslateResult());
            BaseModule.add(jsonObject, "voiceId", result.getVoiceId());
            BaseModule.add(jsonObject, "voiceTime", result.getVoiceTime());
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, jsonObject);
        }

        /**
         * 最终结果错误回调
         */
        @Override
        public void finalResultFailed(ASRResult result, GSDKError error) {
            // Shares requestFinalTranslateResult with finalResultSuccess. This payload has the
            // five error fields plus any translateResult, but no voiceId or voiceTime, so "code"
            // marks it as the failure case.
            SdkLog.v("SdkInteraction", "finalResultFailed translate = "
                    + result.getTranslateResult()
                    + " error: " + error.toString());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            BaseModule.add(jsonObject, "translateResult", result.getTranslateResult());
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, jsonObject);
        }
    }

    /**
     * Turns playback callbacks into bridge events. The custom-code flag, fixed at construction,
     * decides whether error codes are remapped through sImVoiceErrorCode.
     */
    private static class PlayVoiceListener implements IPlayVoiceListener {
        private final boolean mIsCustomCode;
        private final String mTunnel;

        protected PlayVoiceListener(boolean isCustomCode, String tunnel) {
            this.mIsCustomCode = isCustomCode;
            this.mTunnel = tunnel;
        }

        /**
         * Start events always carry code 0 and the id of the voice starting.
         */
        @Override
        public void onStart(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayStart  voiceId = " + voiceId);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "start play voice");
            BaseModule.add(jsonObject, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, jsonObject);
        }

        @Override
        public void onError(GSDKError error) {
            SdkLog.v("SdkInteraction", "onPlayError " + error.toString());
            JSONObject jsonObject = new JSONObject();
            // The && is evaluated before ?:, so the mapped value is used only when the code is in
            // the table and the flag is true. For example, -110104 with the flag on sends 4. With
            // the flag off, or for a code missing from the table such as -119999, the original
            // code is sent.
            BaseModule.add(jsonObject, "code", sImVoiceErrorCode.indexOfKey(error.getCode()) >= 0
                    && mIsCustomCode ? sImVoiceErrorCode.get(error.getCode()) : error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
            // Playback errors reuse the start-play event, where onStart always sends code 0 and
            // this payload sends the error's code.
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, jsonObject);
        }

        /**
         * Completion has its own event, registered by startPlay together with the start event.
         */
        @Override
        public void onComplete(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayComplete  voiceId = " + voiceId);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "play voice onComplete");
            BaseModule.add(jsonObject, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_FINISH_PLAY_RESULT, jsonObject);
        }

        /**
         * Only logs the downloaded path; no event crosses the bridge for a download.
         */
        @Override
        public void onDownLoadSuccess(String voicePath, File file) {
            SdkLog.i("SdkInteraction", "download voice success, voiceId:" + voicePath);
        }
    }
}
