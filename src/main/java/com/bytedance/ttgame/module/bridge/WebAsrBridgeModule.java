/*
 * Bridges speech recognition and voice playback calls from a web page to
 * ISpeechRecognitionService, using IWebViewService's command mechanism. The constructor registers
 * six AsyncCommand objects with the web view service. Each @BridgeMethod then passes
 * handleWebAsyncAction the same name that one of those commands returns from name(). The commands
 * drive the static mService, which is initialised with the static mConfig built by the SpeechInit
 * command, so ASRInit is expected before the other calls. Listener events come back as maps to an
 * IWebAidlResultCallback; the one ASRInit installs either answers the init call or forwards the
 * map to the page as a JS event.
 */
package com.bytedance.ttgame.module.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.ThreadHandlers;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class WebAsrBridgeModule {

    private static final String TAG = "gsdk_webview_service";

    /**
     * Map key whose value picks the branch in the callback that ASRInit installs: initSuccess,
     * initFailed, or anything else.
     */
    private static final String ASR_EVENT = "asr_event";
    /**
     * Map key holding the JS event name that sendJSEvent dispatches for every event other than the
     * two init outcomes.
     */
    private static final String JS_EVENT = "js_event";

    /**
     * Only a requested playModel of exactly 1 selects PLAY_MODE_SPEAKERPHONE; any other value, or
     * a missing or unreadable one, leaves this default.
     */
    private static final int PLAY_MODE_DEFAULT = 0;
    private static final int PLAY_MODE_SPEAKERPHONE = 1;

    /**
     * Both loggers are resolved once, when the class loads, and are shared by the static nested
     * listeners below.
     */
    private static IModuleLogger logutil = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
    private static IGLogService gWebViewLog = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Shared by every instance and every command. SpeechInit sets it, and each other command
     * fetches it on first use if it is still null.
     */
    private static ISpeechRecognitionService mService;

    /**
     * Assigned only in SpeechInit. Commands that initialise the service lazily pass whatever it
     * holds at that moment, which is null before any SpeechInit has run.
     */
    private static ASRInitConfig mConfig;

    /**
     * Command run when ASRInit calls handleWebAsyncAction with the name "SpeechInit"; it builds
     * the config and listeners.
     */
    private Command SpeechInit = new AsyncCommand() {
        @Override
        public String name() {
            return "SpeechInit";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            int playMode = 0;
            try {
                // The cast needs an Integer. A missing key throws NullPointerException and another
                // type throws ClassCastException; both are caught and leave playMode at 0. ASRInit
                // always puts an Integer, so 1 gives speakerphone.
                int playModel = (int) params.get("playModel");
                if (playModel == 1) {
                    playMode = PLAY_MODE_SPEAKERPHONE;
                }
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
                gWebViewLog.e(TAG, "JsonError：" + e.toString());
            }
            // The Context argument of execute is not used; the activity comes from the lifecycle
            // service's main-activity reference instead.
            Activity activity = (Activity) ModuleManager.INSTANCE.getService(ILifecycleService.class).getMainActivity().get();
            // The callback received here is captured by both listeners, so every later engine or
            // playback event is reported through it.
            SpeechInit(scanForActivity(activity), playMode, callback);
        }
    };

    private Command speechStart = new AsyncCommand() {
        @Override
        public String name() {
            return "speechStart";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            try {
                // If SpeechInit has not run, the service is fetched and initialised here with
                // mConfig as it currently stands before recording starts.
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.startRecord();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e.toString());
            }
        }
    };

    private Command speechStop = new AsyncCommand() {
        @Override
        public String name() {
            return "speechStop";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            try {
                // Same lazy setup as speechStart; stopVoice and speechUnInit below repeat it.
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.stopRecord();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e.toString());
            }
        }
    };

    private Command speechUnInit = new AsyncCommand() {
        @Override
        public String name() {
            return "speechUnInit";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                // On the lazy path the service is initialised just before it is uninitialised.
                mService.unInit();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e.toString());
            }
        }
    };

    private Command playVoice = new AsyncCommand() {
        @Override
        public String name() {
            return "playVoice";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            try {
                // The value is JSON array text, for example "[\"a\",\"b\"]", which yields the list
                // [a, b]. Missing or empty text makes this constructor throw.
                JSONArray jsonArray = new JSONArray((String) params.get("voiceIdList"));
                // An empty array such as "[]" does nothing, and the service is not even fetched.
                if (jsonArray.length() > 0) {
                    List<String> voiceIdList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        voiceIdList.add(jsonArray.getString(i));
                    }
                    if (mService == null) {
                        mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                        mService.init(mConfig);
                    }
                    mService.playVoice(voiceIdList);
                }
            } catch (Exception e) {
                // Parse and service errors here reach only Timber, not gWebViewLog.
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
        }
    };

    private Command stopVoice = new AsyncCommand() {
        @Override
        public String name() {
            return "stopVoice";
        }

        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.stopVoice();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
            }
        }
    };

    /**
     * Static, so each new instance and each ASRInit call replaces it. The start, stop, unInit and
     * playback bridge calls pass whichever callback is current at call time.
     */
    private static IWebAidlResultCallback mWebAidlResultCallback;

    public WebAsrBridgeModule() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            // All six commands use type 1, the same type the bridge methods pass to
            // handleWebAsyncAction. Without a web view service nothing is registered, but the
            // fallback callback is still set.
            webViewService.registerCommand(1, SpeechInit);
            webViewService.registerCommand(1, speechStart);
            webViewService.registerCommand(1, speechStop);
            webViewService.registerCommand(1, speechUnInit);
            webViewService.registerCommand(1, playVoice);
            webViewService.registerCommand(1, stopVoice);
        }
        // Fallback callback that only logs. It stays in use until ASRInit installs one that talks
        // back to the page.
        mWebAidlResultCallback = new IWebAidlResultCallback() {
            @Override
            public void onResult(String name, Object object) {
                gWebViewLog.i(TAG, name + " " + object.toString());
            }

            @Override
            public void onError(String name, GSDKError error) {
                gWebViewLog.e(TAG, name + " " + error.toString());
            }
        };
    }

    @BridgeMethod("ASRInit")
    public void init(@BridgeContext final JsBridgeContext bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        logutil.i("SpeechInit", "params: " + param);
        gWebViewLog.i(TAG, "SpeechInit params: " + param);

        int playMode = 0;
        try {
            // getInt throws when the key is absent or not numeric; the catch keeps playMode at 0.
            int playModel = param.getInt("playModel");
            if (playModel == 1) {
                playMode = PLAY_MODE_SPEAKERPHONE;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e("JsonError：" + e.toString());
            gWebViewLog.e(TAG, "JsonError：" + e.toString());
        }

        // Only the normalised mode is forwarded, under the playModel key that the SpeechInit
        // command reads.
        Map<String, Object> params = new HashMap<>();
        params.put("playModel", playMode);

        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webViewService) {
            // Captures this call's bridgeContext. Later JS events from any bridge call that passes
            // mWebAidlResultCallback go to the context of the most recent ASRInit.
            mWebAidlResultCallback = new IWebAidlResultCallback() {
                @Override
                public void onResult(String name, Object object) {
                    Timber.tag(TAG).d(name + object.toString());
                    gWebViewLog.d(TAG, name + object.toString());
                    // Expects the Map that the listeners pass to onResult. Any other object type
                    // throws outside the try below.
                    Map map = (Map) object;
                    JSONObject result = new JSONObject(map);
                    try {
                        // Example: a map with asr_event "engineStart" and js_event
                        // "view.onASRStart" takes the default branch and is sent to the page as
                        // the event view.onASRStart. A map with asr_event "initSuccess" becomes
                        // the success reply to the ASRInit call.
                        switch (result.getString(ASR_EVENT)) {
                            case "initSuccess":
                                bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(
                                        result, null));
                                break;
                            case "initFailed":
                                bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult(
                                        null, result));
                                break;
                            default:
                                // Every listener map other than the two init outcomes sets
                                // js_event. A map without it makes getString throw, and the catch
                                // only logs it.
                                String event = result.getString(JS_EVENT);
                                sendJSEvent(bridgeContext, event, result);
                                break;
                        }
                    } catch (Exception e) {
                        gWebViewLog.e(TAG, name + e.toString());
                    }
                }

                @Override
                public void onError(String name, GSDKError error) {
                    gWebViewLog.e(TAG, name + error.toString());
                }
            };
            // Uses the bridge's activity as context, unlike the other bridge methods, which pass
            // the application context.
            webViewService.handleWebAsyncAction(bridgeContext.getActivity(), 1, "SpeechInit", params, mWebAidlResultCallback);
        } else {
            // Without a web view service the page gets an immediate error reply, and the callback
            // is left unchanged.
            bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult(
                    "webviewService not exists", null));
        }
    }

    /**
     * Fetches the service and builds a new config on every call. Calling it again re-initialises
     * the service with fresh listeners bound to the new callback.
     */
    public void SpeechInit(Context context, int playMode, IWebAidlResultCallback callback) {
        mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
        // scanForActivity reduces the context to an Activity or null before it goes into the
        // config.
        mConfig = new ASRInitConfig(scanForActivity(context),
                playMode,
                new WebAsrSpeechListener(callback),
                new WebAsrPlayVoiceListener(callback));
        mService.init(mConfig);
    }

    /**
     * Turns recognition events into a single reused map and hands it to the callback, with the
     * event name as the first argument.
     */
    static class WebAsrSpeechListener implements ISpeechRecognitionListener {
        /**
         * Reused across events, so keys from earlier events stay unless they are overwritten or
         * removed. For example, Voice_Id set by a final result is still present in later
         * partial-result maps.
         */
        private Map<String, Object> resultMap;
        private IWebAidlResultCallback callback;

        public WebAsrSpeechListener(IWebAidlResultCallback callback) {
            this.callback = callback;
            resultMap = new HashMap<>();
        }

        @Override
        public void initSuccess(String msg) {
            logutil.i("SpeechInitSuccess", msg);
            gWebViewLog.i(TAG, "SpeechInitSuccess " + msg);
            try {
                resultMap.put("ASR_status", msg);
                resultMap.put(ASR_EVENT, "initSuccess");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // The same map instance is passed on every event, not a fresh one.
            callback.onResult("SpeechInitSuccess", resultMap);
        }

        @Override
        public void initFiled(GSDKError error) {
            int errorCode = error.getCode();
            String errorMsg = error.getMessage();
            logutil.e("SpeechInitFailed", "code: " + errorCode + " msg:" + errorMsg);
            try {
                resultMap.put(ASR_EVENT, "initFailed");
                resultMap.put("ASR_status", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // onResult runs before onError, so the ASRInit callback sends its initFailed error
            // reply before onError only logs.
            callback.onResult("SpeechInitFailed", resultMap);
            callback.onError("SpeechInitFailed", error);
        }

        @Override
        public void engineStart(String msg) {
            logutil.d("SpeechEngineStart", msg);
            try {
                resultMap.put(ASR_EVENT, "engineStart");
                resultMap.put(JS_EVENT, "view.onASRStart");
                resultMap.put("ASR_status", "Engine_Start");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("SpeechEngineStart", resultMap);
        }

        @Override
        public void engineStop(String msg) {
            logutil.d("SpeechEngineStop", msg);
            try {
                resultMap.put(ASR_EVENT, "engineStop");
                resultMap.put("ASR_status", "Engine_Stop");
                // Removes text left by an earlier partial or final result. A partialResult
                // followed by engineStop therefore sends no ASR_Result with view.onASRStop.
                if (resultMap.containsKey("ASR_Result")) {
                    resultMap.remove("ASR_Result");
                }
                resultMap.put(JS_EVENT, "view.onASRStop");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("SpeechEngineStop", resultMap);
        }

        @Override
        public void engineError(GSDKError error) {
            String errorMessage = error.getMessage();
            logutil.d("SpeechEngineError", errorMessage);
            try {
                resultMap.put(ASR_EVENT, "engineError");
                resultMap.put("ASR_status", "Engine_Error");
                resultMap.put("Error", errorMessage);
                resultMap.put(JS_EVENT, "view.onASRError");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("SpeechEngineError", resultMap);
            callback.onError("SpeechEngineError", error);
        }

        @Override
        public void partialResult(String result, String originData) {
            logutil.d("SpeechPartialResult", "result: " + result + " origin:" + originData);
            try {
                resultMap.put(ASR_EVENT, "partialResult");
                resultMap.put("ASR_status", "PartialResult");
                // The raw originData is sent to the page, not the result string.
                resultMap.put("ASR_Result", originData);
                resultMap.put(JS_EVENT, "view.onASRPartialResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("SpeechPartialResult", resultMap);
        }

        @Override
        public void finalResultSuccess(ASRResult result) {
            logutil.d("SpeechPartialResult", "result: " + result);
            try {
                resultMap.put(ASR_EVENT, "finalResultSuccess");
                resultMap.put("ASR_status", "FinalResultSuccess");
                resultMap.put("ASR_Result", result.getOriginalData());
                resultMap.put("Voice_Id", result.getVoiceId());
                resultMap.put(JS_EVENT, "view.onASRFinalResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // Final results reuse the name "SpeechPartialResult". The ASRInit callback uses the
            // name only in logs and routes by asr_event.
            callback.onResult("SpeechPartialResult", resultMap);
        }

        @Override
        public void finalResultFailed(ASRResult result, GSDKError error) {
            int errorCode = error.getCode();
            // Uses the extra error message, unlike the other failure handlers, which use
            // getMessage.
            String errorMsg = error.getExtraErrorMessage();
            logutil.d("SpeechPartialResult", "result: " + result + " code:" + errorCode + " msg:" + errorMsg);
            try {
                resultMap.put(ASR_EVENT, "finalResultFailed");
                resultMap.put("ASR_status", "FinalResultFailed");
                // ASR_Result carries the ASRResult's toString() here, rather than its original
                // data.
                resultMap.put("ASR_Result", result.toString());
                resultMap.put("Error", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
                resultMap.put(JS_EVENT, "view.onASRFinalResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("SpeechPartialResult", resultMap);
            callback.onError("SpeechPartialResult", error);
        }

    }

    /**
     * Playback counterpart of WebAsrSpeechListener. It keeps its own reused map, so playback keys
     * never mix with recognition keys.
     */
    static class WebAsrPlayVoiceListener implements IPlayVoiceListener {
        private Map<String, Object> resultMap;
        private IWebAidlResultCallback callback;

        public WebAsrPlayVoiceListener(IWebAidlResultCallback callback) {
            this.callback = callback;
            resultMap = new HashMap<>();
        }

        @Override
        public void onStart(String result) {
            logutil.d("PlayVoiceStart", "voiceId: " + result);
            try {
                resultMap.put(ASR_EVENT, "PlayVoiceStart");
                resultMap.put(JS_EVENT, "view.onStartPlayAudio");
                resultMap.put("Voice_Id", result);
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }

            callback.onResult("PlayVoiceStart", resultMap);
        }

        @Override
        public void onComplete(String result) {
            logutil.d("PlayVoiceComplete", "voiceId: " + result);
            try {
                resultMap.put(ASR_EVENT, "PlayVoiceComplete");
                resultMap.put(JS_EVENT, "view.onCompletePlayAudio");
                resultMap.put("Voice_Id", result);
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("PlayVoiceComplete", resultMap);
        }

        @Override
        public void onError(GSDKError error) {
            int errorCode = error.getCode();
            String errorMsg = error.getMessage();
            logutil.w("PlayVoiceError", "errorCode: " + errorCode + " msg:" + errorMsg);
            try {
                resultMap.put(ASR_EVENT, "PlayVoiceError");
                resultMap.put(JS_EVENT, "view.onErrorPlayAudio");
                resultMap.put("Error", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            callback.onResult("PlayVoiceError", resultMap);
            // As with the recognition failures, the map is delivered first and onError follows.
            callback.onError("PlayVoiceError", error);
        }
    }

    /**
     * scan for the specific activity from a context.
     */
    private static Activity scanForActivity(Context cont) {
        // Walks down the ContextWrapper chain through getBaseContext. A ContextThemeWrapper around
        // an Activity yields that Activity, while a context whose chain ends in a non-wrapper
        // yields null.
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        }
        return null;
    }

    /**
     * Starts recording through the speechStart command and passes no parameters.
     */
    @BridgeMethod("ASRStart")
    public void start() {
        logutil.i("speechStart", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "speechStart time:" + System.currentTimeMillis());
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webViewService) {
            // Results go to the current mWebAidlResultCallback, which only logs until ASRInit has
            // replaced it.
            webViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(),
                    1,
                    "speechStart",
                    null,
                    mWebAidlResultCallback);
        } else {
            logutil.i("speechStart", "webviewService is null");
        }
    }

    /**
     * Stops recording through the speechStop command. Like start, it passes no parameters and uses
     * the current callback.
     */
    @BridgeMethod("ASRStop")
    public void stop() {
        logutil.i("speechStop", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "speechStop time:" + System.currentTimeMillis());
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webViewService) {
            webViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(),
                    1,
                    "speechStop",
                    null,
                    mWebAidlResultCallback);
        } else {
            logutil.i("speechStop", "webviewService is null");
            gWebViewLog.i(TAG, "speechStop webviewService is null");
        }
    }

    /**
     * Releases the engine through the speechUnInit command. When no web view service exists, it
     * logs only to the module logger.
     */
    @BridgeMethod("ASRUnInit")
    public void unInit() {
        logutil.i("speechUnInit", "time:" + System.currentTimeMillis());
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webViewService) {
            webViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(),
                    1,
                    "speechUnInit",
                    null,
                    mWebAidlResultCallback);
        } else {
            logutil.i("speechUnInit", "webviewService is null");
        }
    }

    @BridgeMethod("StartPlayAudio")
    public void playVoice(@BridgeParam("__all_params__") JSONObject params) {
        logutil.i("playVoice", "params:" + params);
        gWebViewLog.i(TAG, "playVoice params:" + params);
        try {
            Map<String, Object> param = new HashMap<>();
            // optString returns an empty string when the key is absent. The command then fails to
            // parse it, and the error is only logged.
            param.put("voiceIdList", params.optString("voiceIdList"));
            IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
            if (null != webViewService) {
                webViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(),
                        1,
                        "playVoice",
                        param,
                        mWebAidlResultCallback);
            } else {
                logutil.i("playVoice", "webviewService is null");
            }
        } catch (Exception e) {
            Timber.tag(TAG).e("JsonError：" + e.toString());
            gWebViewLog.e(TAG, "JsonError：" + e);
        }
    }

    /**
     * Stops playback through the stopVoice command, using the same dispatch as the other bridge
     * methods.
     */
    @BridgeMethod("StopPlayAudio")
    public void stopVoice() {
        logutil.i("stopVoice", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "stopVoice time:" + System.currentTimeMillis());
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webViewService) {
            webViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(),
                    1,
                    "stopVoice",
                    null,
                    mWebAidlResultCallback);
        } else {
            logutil.i("stopVoice", "webviewService is null");
        }
    }

    /**
     * Delivers a listener event to the page only while both the web view and the bridge's activity
     * are still available.
     */
    private static void sendJSEvent(@BridgeContext final JsBridgeContext bridgeContext, final String eventName, final JSONObject object) {
        gWebViewLog.i(TAG, "sendJSEvent " + eventName + " " + object);
        final WeakReference<WebView> weakWebView = ModuleManager.INSTANCE.getService(IWebViewService.class).getWeakRefWebView();
        // If the web view has been collected or the activity is gone, the event is dropped without
        // any log beyond the line above.
        if (weakWebView.get() != null && bridgeContext.getActivity() != null) {
            // The event is posted to the activity's UI thread because WebView methods must be
            // called on that thread.
            bridgeContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The weak reference is read again when the Runnable runs, so the event goes
                    // to the web view that exists at that time.
                    ThreadHandlers.INSTANCE.sendEvent(eventName, object, weakWebView.get());
                }
            });
        }
    }
}
