/*
 * Provides a React Native native module whose @ReactMethod entry points let script code do the
 * following: send HTTP requests; open pages, web views and share panels; read user, role,
 * environment and common request parameters; report events; encrypt or decrypt text; send messages
 * through UnityRegisterManager; and show, hide or close floating windows. Most methods follow one
 * pattern: they report the start to BridgeLogUtil and log through Timber. They then parse the JSON
 * request string into a Map or Bundle, query services looked up through ModuleManager.INSTANCE,
 * and answer through the Callback with a string from RNUtil.getSuccessRsp or getErrorRsp. UI work
 * is posted to the current Activity's UI thread, so some replies arrive after the method has
 * returned. The window methods hand their callbacks to the Show, Hide and Close listener classes,
 * which answer once BRNWindowManager reports a result.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.model.RnLoginBean;
import com.bytedance.ttgame.engine.model.RnRoleAndServerResponse;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.BRNEnginePlatformDiff;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RNUtilModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Returned by getName, so this is the name under which script code finds the module.
     */
    private static final String UTIL_MODULE_NAME = "AndroidUtil";
    /**
     * Keys read from the decoded request map in getRequest; a missing key yields null from the map
     * lookup.
     */
    private static final String RN_URL_KEY = "url";
    private static final String RN_TYPE_KEY = "type";
    private static final String RN_TYPE_PARAMS = "params";
    private static final String RN_TYPE_HEADERS = "headers";
    /**
     * Its value is parsed as an int and passed to RNHttpRequestUtil.sendRequest as the JSON
     * content flag.
     */
    private static final String RN_CONTENT_TYPE_JSON = "isJson";
    private static final String TAG = RNUtilModule.class.getSimpleName();

    private static final HashMap<String, String> mPreloadData = new HashMap<>();

    public RNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what makes onHostResume, onHostPause and onHostDestroy below get
        // called.
        reactContext.addLifecycleEventListener(this);
    }


    /**
     * 发送http请求
     */
    @ReactMethod
    public void getRequest(final String request, final Callback callback) {

        // The matching reportEnd or reportError is issued from the HTTP listener, not from this
        // method; the two early returns answer the callback without either report.
        BridgeLogUtil.reportBegin(getName() + "-getRequest", request);
        Timber.tag(TAG).i("call native method : getRequest, request" + request);

        // A null or empty request is rejected before any decoding.
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        // Decodes the request into a flat String map; a null result, e.g. for input that is not a
        // JSON object, gets the same "request is empty" error.
        Map<String, String> requestMap = RNUtil.decodeFromJson(request);
        if (requestMap == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        String url = requestMap.get(RN_URL_KEY);
        String type = requestMap.get(RN_TYPE_KEY);
        String requestStr = requestMap.get(RN_TYPE_PARAMS);
        String headerStr = requestMap.get(RN_TYPE_HEADERS);

        // The params and headers values are JSON strings decoded a second time; an empty or
        // missing value gives a null map instead of an empty one. The raw params string is still
        // passed to sendRequest alongside its decoded form.
        Map<String, String> params = TextUtils.isEmpty(requestStr) ? null : RNUtil.decodeFromJson(requestStr);
        Map<String, String> headers = TextUtils.isEmpty(headerStr) ? null : RNUtil.decodeFromJson(headerStr);

        // Defaults to 0. A value such as "yes", or a present key whose value is null, makes
        // Integer.parseInt throw NumberFormatException, which is swallowed and leaves 0.
        int isJsonType = 0;
        if (requestMap.containsKey(RN_CONTENT_TYPE_JSON)) {
            try {
                isJsonType = Integer.parseInt(requestMap.get(RN_CONTENT_TYPE_JSON));
            } catch (NumberFormatException e) {

            }
        }

        // Each outcome invokes the callback once and closes the bridge report. onSuccess forwards
        // the response object as is, without wrapping it in getSuccessRsp, while both failure
        // paths wrap their message; a null exception becomes an empty message.
        RNHttpRequestUtil.HttpRequestListener listener = new RNHttpRequestUtil.HttpRequestListener() {
            @Override
            public void onSuccess(Object response) {
                callback.invoke(response);
                BridgeLogUtil.reportEnd(getName() + "-getRequest", request);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.invoke(RNUtil.getErrorRsp(errorMsg));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, errorMsg);
            }

            @Override
            public void onError(Exception e) {
                callback.invoke(
                        RNUtil.getErrorRsp(e == null ? "" : e.getMessage()));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, e == null ? "" : e.getMessage());

            }
        };

        RNHttpRequestUtil.sendRequest(url, type, params, headers, requestStr, isJsonType, listener);
    }

    /**
     * 切换页面
     */
    @ReactMethod
    public void changePage(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-changePage", request);
        Timber.tag(TAG).i("call native method : changePage, request" + request);

        // Converts the JSON request into a Bundle for openPage; the result is null when conversion
        // fails.
        final Bundle bundle = RNUtil.convertJsonToBundle(request);
        if (getCurrentActivity() != null && bundle != null) {
            // The current activity is read again inside the runnable, so the page opens on
            // whichever activity is current when the UI thread runs it.
            getCurrentActivity().runOnUiThread(() -> {
                Activity activity = getCurrentActivity();
                ModuleManager.INSTANCE.getService(IRNEngineService.class).openPage(activity, bundle);

            });
        } else {
            // Only this branch answers the callback; the success path signals completion solely
            // through reportEnd below.
            BridgeLogUtil.reportError(getName() + "-changePage", request, "params is null");
            callback.invoke(RNUtil.getErrorRsp());
            return;
        }

        BridgeLogUtil.reportEnd(getName() + "-changePage", request);
    }

    /**
     * 获取用户信息
     */
    @ReactMethod
    public void getUserInfo(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", request);
        Timber.tag(TAG).i("call native method : getUserInfo, request:" + request);

        // Fields come from the SDK config services at call time; channelOp is left unset.
        RnUserInfo rnUserInfo = new RnUserInfo();
        rnUserInfo.access_token = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken();
        rnUserInfo.sdk_open_id = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        // getSdkConfig is checked for null before getChannelOp is called, so a missing config
        // yields an empty channel instead of an exception.
        rnUserInfo.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ?
                "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();

        callback.invoke(RNUtil.getSuccessRsp(rnUserInfo));
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", request);
    }

    /**
     * toast
     */
    @ReactMethod
    public void toast(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        Timber.tag(TAG).i("call native method : toast, request:" + request);

        // The request string itself is the toast text, not JSON, so only null or empty is
        // rejected.
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        // The activity is captured once and used both to post the runnable and as the toast
        // context.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is null"));
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentActivity, request, Toast.LENGTH_SHORT).show();
            }
        });

        // Success is answered right after posting, before the toast has actually been shown.
        callback.invoke(RNUtil.getSuccessRsp("toast success"));
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    /**
     * 分享的RN参数
     * String title; // 标题
     * String desc; // 描述
     * String url;  // 分享链接
     * String image;// 图片地址
     */
    @ReactMethod
    public void share(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-share", request);
        Timber.tag(TAG).i("call native method : share, request:" + request);

        // Either a missing activity or a request that cannot be converted to a Bundle yields the
        // same "request is empty" error.
        final Activity currentActivity = getCurrentActivity();
        final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (currentActivity == null || rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Bundle keys title, url, image and desc fill the share model; a missing key gives
                // null from getString.
                TTShareModel shareModel = new TTShareModel.Builder()
                        .setTitle(rnRequest.getString("title"))
                        .setLinkUrl(rnRequest.getString("url"))
                        .setThumbnailUrl(rnRequest.getString("image"))
                        .setText(rnRequest.getString("desc"))
                        .setIsOnlyShareH5(true)
                        .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {

                            // The callback is answered from here once the share flow ends. A null
                            // result yields a bare success. Otherwise the channel derived from
                            // shareType goes into the success payload, or the error's extra
                            // message is concatenated with its code, e.g. "denied" and 2 give
                            // "denied2".
                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                String resultMsg;
                                Map<String, String> resultMap = new HashMap<>();
                                if (result != null) {
                                    String channel = TTShareItemType.getChannel(result.shareType);
                                    Timber.tag("gsdk_rn").i("shareType");
                                    Timber.tag(TAG).i(channel);

                                    resultMap.put("channel", channel);
                                    if (result.error.isSuccess()) {
                                        resultMsg = RNUtil.getSuccessRsp(resultMap);
                                    } else {
                                        resultMsg = RNUtil.getErrorRsp(result.error.getExtraErrorMessage()
                                                + result.error.getExtraErrorCode());
                                    }
                                    callback.invoke(resultMsg);
                                } else {
                                    callback.invoke(RNUtil.getSuccessRsp());
                                }
                            }
                        }).build();

                // optString returns an empty string for a missing panelId, so panelId stays null
                // only when the config has no "share" object.
                String panelId = null;
                JSONObject config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
                if (config != null) {
                    panelId = config.optString("panelId");
                }

                TTPanelContent panelContent = new TTPanelContentBuilder(currentActivity)
                        .withShareContent(shareModel)
                        .withPanelId(panelId).build();
                // Without a share service the error is answered at once; with one, the answer
                // waits for onShareResultEvent.
                if (ModuleManager.INSTANCE.getService(IShareService.class) != null) {
                    ModuleManager.INSTANCE.getService(IShareService.class).showPanel(currentActivity, panelContent);
                } else {
                    callback.invoke(RNUtil.getErrorRsp("not have share service"));

                }
            }
        });

        // Runs as soon as the runnable is posted, before the panel appears or any result arrives.
        BridgeLogUtil.reportEnd(getName() + "-share", request);
    }

    /**
     * pop
     * finishActivity
     */
    @ReactMethod
    public void pop(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-pop", request);
        Timber.tag(TAG).i("call native method : pop, request:" + request);

        // Captured before posting, so the runnable finishes this activity even if another becomes
        // current first.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is empty"));
            return;
        }

        // runOnMainThread checks for a current activity again; if none exists at that point, the
        // runnable is dropped and the callback is never invoked.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.finish();
                // Answered on the UI thread after finish() has been called.
                callback.invoke(RNUtil.getSuccessRsp("pop success"));
            }
        });

        BridgeLogUtil.reportEnd(getName() + "-pop", request);
    }

    /**
     * 获取通用参数
     */
    @ReactMethod
    public void getCommonParams(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", request);
        Timber.tag(TAG).i("call native method : getCommonParams, request:" + request);

        // IAppLogService fills its common parameters first, so any of the keys put below replace a
        // value of the same name it may have added.
        Map params = new HashMap<>();
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(params, false);
        params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        // Joins language and country, e.g. a zh-CN locale gives "zh_CN", and a locale with no
        // country gives "en_".
        params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        params.put("did", BRNManager.newInstance().getServerDeviceId());
        // The build flavor selects one of two fixed app ids, stored as a string; the same flavor
        // test picks the SDK version getter on the next line.
        params.put("sdk_app_id", String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        params.put("sdk_version", FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() :
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        params.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        // The device store region needs the application context, while the user store region does
        // not.
        String region = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        params.put("store_region_user", ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionUser());
        params.put("store_region_device", region);
        callback.invoke(RNUtil.getSuccessRsp(params));
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", request);
    }

    /**
     * 获取游戏角色信息
     */
    @ReactMethod
    public void getGameRoleAndServer(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", request);
        Timber.tag(TAG).i("call native method : getGameRoleAndServer, request:" + request);
        // All five values come from BRNManager at call time; the friend fields are filled from the
        // host role id and host open id.
        RnRoleAndServerResponse rnRoleAndServerResponse = new RnRoleAndServerResponse();
        rnRoleAndServerResponse.server_id = BRNManager.newInstance().getServerID();
        rnRoleAndServerResponse.role_id = BRNManager.newInstance().getRoleID();
        rnRoleAndServerResponse.role_name = BRNManager.newInstance().getRoleName();
        rnRoleAndServerResponse.friend_role_id = BRNManager.newInstance().getHostRoleID();
        rnRoleAndServerResponse.friend_uid = BRNManager.newInstance().getHostOpenID();
        callback.invoke(RNUtil.getSuccessRsp(rnRoleAndServerResponse));
        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", request);

    }

    /**
     * RN事件跟踪(上报)
     * eventName: 事件名
     * params: 事件参数
     */
    @ReactMethod
    public void trackEvent(String request, Callback callback) {
        Timber.tag(TAG).i("call native method : trackEvent, request:" + request);
        // The request must be a JSON object with a String eventName and an object params. A
        // missing key, a wrong type or invalid JSON throws; the exception is caught and only
        // printed, so nothing is sent.
        try {
            JSONObject json = new JSONObject(request);
            String eventName = (String) json.get("eventName");
            JSONObject params = (JSONObject) json.get("params");

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(false, eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success is reported whether or not the log was actually sent.
        callback.invoke(RNUtil.getSuccessRsp("trackEvent success"));
    }

    /**
     * SDK判断是否登录了
     */
    @ReactMethod
    public void isLogin(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isLogin", request);
        Timber.tag(TAG).i("call native method : isLogin, request:" + request);
        RnLoginBean rnLoginBean = new RnLoginBean();
        // A null or empty unique id counts as logged out; any other value counts as logged in.
        String uniqueID = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        rnLoginBean.is_login = !TextUtils.isEmpty(uniqueID);
        callback.invoke(RNUtil.getSuccessRsp(rnLoginBean));
        BridgeLogUtil.reportEnd(getName() + "-isLogin", request);
    }

    /**
     * LSDK 事件打点 上报
     */
    @ReactMethod
    public void monitorEvent(String request, Callback callback) {
        Timber.tag(TAG).i("call native method : monitorEvent, request:" + request);
        try {
            // All four keys must be present, with service_name a String and the rest objects. Any
            // failure, including one thrown by the first monitorEvent call, skips the remaining
            // sends.
            JSONObject json = new JSONObject(request);
            String service_name = (String) json.get("service_name");
            JSONObject category = (JSONObject) json.get("category");
            JSONObject metric = (JSONObject) json.get("metric");
            JSONObject extra_log = (JSONObject) json.get("extra_log");

            // The same event goes to two services, in this order.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(service_name, category, metric, extra_log);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(service_name, category, metric, extra_log);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Answered with success even when parsing or sending failed.
        callback.invoke(RNUtil.getSuccessRsp("monitor send success"));
    }

    /**
     * AES加密
     */
    @ReactMethod
    public void aesEncrypt(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesEncrypt:" + request);

        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        // When need_encrypt_data is missing, or encryption throws, the result map stays empty but
        // is still returned as a success.
        String needEncryptData = rnRequest.getString("need_encrypt_data");

        Map<String, String> result = new HashMap<>();
        if (needEncryptData != null) {
            try {
                String encryptData = AesCbcUtils.encrypt(needEncryptData);
                result.put("encrypt_data", encryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        callback.invoke(RNUtil.getSuccessRsp(result));
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", request);
    }

    /**
     * AES解密
     */
    @ReactMethod
    public void aesDecrypt(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", request);
        Timber.tag(TAG).i("call native method : toast, aesDecrypt:" + request);

        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        // When need_decrypt_data is missing, or decryption throws, the reply is a success with an
        // empty map and no decrypt_data key.
        String needDecryptData = rnRequest.getString("need_decrypt_data");

        Map<String, String> result = new HashMap<>();
        if (needDecryptData != null) {
            try {
                String decryptData = AesCbcUtils.decrypt(needDecryptData);
                result.put("decrypt_data", decryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.invoke(RNUtil.getSuccessRsp(result));
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", request);
    }

    /**
     * 给Unity侧发消息
     */
    @ReactMethod
    public void sendMessageToUnity(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", request);
        Timber.tag(TAG).i("call native method : sendMessageToUnity, request:" + request);

        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        // params is itself a JSON string inside the request, converted to a Map by
        // RNUtil.jsonToMap.
        String action = rnRequest.getString("action");
        Map params = RNUtil.jsonToMap(rnRequest.getString("params"));
        String message = rnRequest.getString("message");
        String messageType = rnRequest.getString("messageType");

        // The message is built and delivered on the UI thread, and is dropped if no activity is
        // current; the callback is not invoked here.
        runOnMainThread(() -> UnityRegisterManager.notifyUnityListener(
                UnityRegisterManager.produceMessage(action, params, message, messageType)));

        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", request);
    }

    /**
     * 返回给调用方当前用户uid信息
     */
    @ReactMethod
    public void getSecretUid(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid", request);
        Timber.tag(TAG).i("call native method : getSecretUid, request:" + request);

        Map<String, String> result = new HashMap<>();
        // The value is stored under "secretUid" as returned, including null.
        String awemeUid = RNEngineBridgeDiff.getAwemeSecPlatformUid();
        result.put("secretUid", awemeUid);
        callback.invoke(RNUtil.getSuccessRsp(result));
        BridgeLogUtil.reportEnd(getName() + "-getSecretUid", request);

    }

    /**
     * 返回给调用方使用的环境信息
     */
    @ReactMethod
    public void getEnv(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getEnv", request);
        Timber.tag(TAG).i("call native method : getEnv, request:" + request);

        Map<String, Object> result = new HashMap<>();
        String env = ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv();
        result.put("env", env);
        // Both keys are filled from the same getServerRegion call result.
        result.put("hostLoaction", RNEngineBridgeDiff.getServerRegion());
        result.put("serverRegion", RNEngineBridgeDiff.getServerRegion());
        callback.invoke(RNUtil.getSuccessRsp(result));
        BridgeLogUtil.reportEnd(getName() + "-getEnv", request);

    }

    @ReactMethod
    public void openWebView(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openWebView", request);
        Timber.tag(TAG).i("call native method : openWebView, request:" + request);
        Bundle rnRequest = RNUtil.convertJsonToBundle(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String title = rnRequest.getString("title");
        String url = rnRequest.getString("url");
        // Bundle.getInt returns 0 for a missing key, so orientation defaults to 0.
        Integer orientation = rnRequest.getInt("orientation");

        Bundle webBundle = new Bundle();
        // Extras handed to the web view; from_source is fixed to mark the call as coming from this
        // bridge.
        webBundle.putString("from_source", "rn-android");
        webBundle.putInt("orientation", orientation);
        // The web view opens only when both the service and a current activity exist; the callback
        // is not invoked on either path.
        if (ModuleManager.INSTANCE.getService(IWebViewService.class) != null && getCurrentActivity() != null) {
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(getCurrentActivity(), title, url, webBundle);
        }
        BridgeLogUtil.reportEnd(getName() + "-openWebView", request);
    }

    @ReactMethod
    public void openAccountManagementPanel(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", request);
        // Stays false without a current activity, so the callback always gets exactly one answer,
        // error or success.
        boolean success = false;
        if (getCurrentActivity() != null) {
            success = RNEngineBridgeDiff.openAccountManagementPanel(getCurrentActivity());
        }

        if (success) {
            callback.invoke(RNUtil.getSuccessRsp());
        } else {
            callback.invoke(RNUtil.getErrorRsp());
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", request);
    }

    @ReactMethod
    public void getBindCode(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        // A null bind code map is replaced with one holding an empty invite_code.
        // host_gsdk_open_id is then added either way, set to the server device id.
        HashMap codeInfo = RNEngineService.getBindCode();
        if (codeInfo == null) {
            codeInfo = new HashMap();
            codeInfo.put("invite_code", "");
        }
        codeInfo.put("host_gsdk_open_id", BRNManager.newInstance().getServerDeviceId());
        callback.invoke(RNUtil.getSuccessRsp(codeInfo));
    }

    /**
     * Value holder filled by getUserInfo and passed to RNUtil.getSuccessRsp.
     */
    public static class RnUserInfo {
        public String access_token; // 登陆token

        public String channel;
        public String channelOp;
        public String sdk_open_id; // SDK uniqueId
    }

    @Override
    public String getName() {
        return UTIL_MODULE_NAME;
    }

    @Override
    public void onHostResume() {
        Timber.tag(TAG).i("onHostResume");
    }

    @Override
    public void onHostPause() {
        Timber.tag(TAG).i("onHostPause");
    }

    @Override
    public void onHostDestroy() {
        Timber.tag(TAG).i("onHostDestroy");
    }

    /*
     * 主线程中运行
     */
    private void runOnMainThread(Runnable runnable) {
        // Posts to the current activity's UI thread; with no current activity, the runnable is
        // silently dropped.
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(runnable);
        }
    }

    /**
     * 获取抖音授权码
     */
    @ReactMethod
    public void getDouYinAuthCode(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getDouYinAuthCode", request);
        Timber.tag(TAG).i("call native method : getDouYinAuthCode, request:" + request);

        // Unsupported platforms get a "not support" error without parsing the request.
        if (BRNEnginePlatformDiff.supportDouYinAuth()) {
            final Bundle rnRequest = RNUtil.convertJsonToBundle(request);
            if (rnRequest == null) {
                BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "params is null");
                callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
                return;
            }
            // getDouYinAuthCode 之前 注入 DouYin Client Key
            String rnClientKey = rnRequest.getString("clientKey");
            // A client key sent in the request takes priority; when it is null or empty, the key
            // is parsed from configuration through the current activity.
            String clientKey = StringUtils.isEmpty(rnClientKey) ? RNUtil.parseConfigDouYinKey(getCurrentActivity()) : rnClientKey;
            String scope = rnRequest.getString("scope");
            String state = rnRequest.getString("state");
            String sucActivity = rnRequest.getString("successActivity");
            String failActivity = rnRequest.getString("failActivity");
            // Any of these five keys missing from the request is passed on as null.
            Map<String, String> map = new HashMap<>();
            map.put("clientKey", clientKey);
            map.put("scope", scope);
            map.put("state", state);
            map.put("successActivity", sucActivity);
            map.put("failActivity", failActivity);
            // The answer comes through this listener: success forwards the returned map as the
            // payload, and failure forwards the message.
            BRNEnginePlatformDiff.getDouYinAuthCode(getCurrentActivity(), map, new BRNEnginePlatformDiff.DouYinAuthListener() {
                @Override
                public void onSuccess(Map data) {
                    BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", "auth success&params:" + request);
                    callback.invoke(RNUtil.getSuccessRsp(data));
                }

                @Override
                public void onFail(String errorMsg) {
                    BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, errorMsg);
                    callback.invoke(RNUtil.getErrorRsp(errorMsg));
                }
            });
        } else {
            BridgeLogUtil.reportError(getName() + "-getDouYinAuthCode", request, "not support");
            callback.invoke(RNUtil.getErrorRsp("not support"));
        }

        // Reached on both the supported and unsupported paths, right after the auth request has
        // started; the listener issues its own report when auth finishes.
        BridgeLogUtil.reportEnd(getName() + "-getDouYinAuthCode", request);
    }

    @ReactMethod
    public void closeRNWindow(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", request);
        Timber.tag(TAG).i("call native method : closeRNWindow");

        // No request fields are read; the window id passed is an empty string, and the current
        // activity is looked up on the UI thread. CloseWindowListener answers the callback.
        runOnMainThread(() ->
                BRNWindowManager.closeWindow(getCurrentActivity(), "", new CloseWindowListener(this, callback)));

        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", request);
    }

    @ReactMethod
    public void hideRNWindow(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", request);
        Timber.tag(TAG).i("call native method : hideRNWindow");

        // Stays null when the request is empty, is not valid JSON or lacks windowId; e.g.
        // {"windowId":"w1"} gives "w1".
        String windowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject jo = new JSONObject(request);
                if (jo.has("windowId")) {
                    windowId = jo.getString("windowId");
                }
            } catch (JSONException e) {
            }
        }

        // The lambda needs an effectively final variable, and windowId is reassigned above, so it
        // is copied first.
        String finalWindowId = windowId;
        runOnMainThread(() ->
                BRNWindowManager.hide(getCurrentActivity(), finalWindowId, new HideWindowListener(this, callback)));

        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", request);
    }

    @ReactMethod
    public void showRNWindow(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", request);
        Timber.tag(TAG).i("call native method : showRNWindow");

        // Parsed exactly as in hideRNWindow: null unless the request is a JSON object containing
        // windowId.
        String windowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject jo = new JSONObject(request);
                if (jo.has("windowId")) {
                    windowId = jo.getString("windowId");
                }
            } catch (JSONException e) {
            }
        }

        String finalWindowId = windowId;
        runOnMainThread(() ->
                BRNWindowManager.show(getCurrentActivity(), finalWindowId, new ShowWindowListener(this, callback)));

        BridgeLogUtil.reportEnd(getName() + "-showRNWindow", request);
    }

    /**
     * 调用isEmulator接口
     */
    @ReactMethod
    public void isEmulator(String params, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");
        // The params argument is not read. The answer arrives asynchronously, and only the boolean
        // is returned on success; emulatorType is dropped.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String emulatorType) {
                if (callback != null) {
                    callback.invoke(RNUtil.getSuccessRsp(isEmulator));
                }
                BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
            }

            @Override
            public void OnFailed(GSDKError gsdkError) {
                if (callback != null) {
                    callback.invoke(RNUtil.getErrorRsp(gsdkError.getMessage()));
                }
                // The error code, converted to a string, takes the request slot of the error
                // report.
                BridgeLogUtil.reportError(getName() + "-isRealGetModel", gsdkError.getCode() + "", gsdkError.getMessage());
            }
        });
    }


    @ReactMethod
    public void clearFrescoMemory(String request, Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        // Only Fresco's in-memory caches are cleared. Any exception is answered with a generic
        // error, and a null callback is tolerated on both paths.
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
            if (callback != null) {
                callback.invoke(RNUtil.getSuccessRsp());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(RNUtil.getErrorRsp());
            }
        }
    }
}
