/*
 * Routes calls from a game engine to Android-side services by numeric or string method type and
 * sends results back as JSON strings. The int entry points look up the main activity first, then
 * switch on the type. The sync switch returns its result, and the async switch reports through a
 * GumihoBridgeCallback posted to the caller's Looper. The String entry points hand the call to
 * BridgeManager instead. Two static callbacks are shared across calls: one registered by the
 * engine for pushed messages, and one registered through an async call that later receives
 * game-bound messages, page-close events and RN notifications.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRUService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import gsdk.impl.rn.DEFAULT.ActivityHolder;
import gsdk.impl.rn.DEFAULT.JsonUtils;
import gsdk.impl.rn.DEFAULT.ParseUtils;
import gsdk.impl.rn.DEFAULT.ShareHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every engine call and every registered listener shares one
 * process-wide state.
 */
public class GumihoBridge {

    /**
     * Log tag used by the entry points and the engine-message helpers.
     */
    private static String TAG = "GumihoBridge";

    /**
     * Single engine listener set by GumihoAndroid_EngineBridgeRegister; each new registration
     * replaces the previous one, and sendMessageToEngine drops messages while it is null.
     */
    private static GumihoEngineBridgeCallback mGumihoEngineBridgeCallback;
    /**
     * Listener stored by the async REGISTER_MESSAGE_LINSTNER call. It is read by the sync
     * SEND_MESSAGE_TO_GAME case, by the RN page onClose handler and by the RN-Unity notification
     * listener. Each new registration overwrites it.
     */
    private static GumihoBridgeCallback messageLinstner;


    /**
     * Looks the service up in ModuleManager on every call rather than caching it, so callers get
     * whatever is registered at that moment.
     */
    public static IRNService getRNService() {
        return ModuleManager.INSTANCE.getService(IRNService.class);
    }

    /**
     * Same per-call ModuleManager lookup as getRNService.
     */
    public static IRNEngineService getRNEngineService() {
        return ModuleManager.INSTANCE.getService(IRNEngineService.class);
    }

    /**
     * Same per-call ModuleManager lookup; supplies access token, unique id, common params and KV
     * config to the sync cases.
     */
    public static IRUService getRUService() {
        return ModuleManager.INSTANCE.getService(IRUService.class);
    }

    /**
     * Same per-call lookup; most Gecko, parameter and request cases go through this service.
     */
    public static IGumihoService getGumihoService() {
        return ModuleManager.INSTANCE.getService(IGumihoService.class);
    }

    // async method type
    // 配置用户信息
    private static final int CONFIG_USER_INFO = 0;
    // 根据场景类型获取活动
    private static final int FETCH_ACTIVITY_BY_SCENE_TYPE = 1;
    // 根据场景类型获取公告列表
    private static final int FETCH_NOTIFY_BY_SCENE_TYPE = 2;
    // 根据公告id获取公告
    private static final int FETCH_NOTIFY_BY_ACTIVITY_ID = 3;
    // sync: tracker触发打点
    private static final int TRACK_EVENT = 4;
    // 注册向游戏通知消息的监听
    private static final int REGISTER_MESSAGE_LINSTNER = 5;
    // sync: 同步gecko
    private static final int SYNC_GECKO = 6;
    // sync: 发送消息至游戏
    private static final int SEND_MESSAGE_TO_GAME = 7;
    /**
     * The sync and async switches are separate tables, so one number can name different methods
     * depending on the entry point. For example, 4 is TRACK_EVENT when synchronous and REQUEST
     * when asynchronous.
     */
    private static final int REQUEST_ENCRYPT = 8;
    // 支付请求
    private static final int REQUEST_PAY = 9;
    // 短连 GET/POST
    private static final int REQUEST = 4;
    // sync: 监控事件
    private static final int MONITOR_EVENT = 5;
    // 释放gecko通道锁
    private static final int RELEASE_GECKO_CHANNEL_LOCK = 12;
    // sync: 释放所有gecko通道锁
    private static final int RELEASE_ALL_GECKO_CHANNELS_LOCK = 12;
    // sync: 获取geckoResPath
    private static final int GET_GECKO_RES_PATH = 9;
    // sync: 获取GeckoPath
    private static final int GET_GECKO_PATH = 0;
    // sync: 获取KV类型配置
    private static final int GET_KV_CONFIG = 1;
    // sync: 获取通用参数
    private static final int GET_COMMON_PARAMS = 2;
    // sync: 获取游戏账号信息
    private static final int GET_USER_INFO = 3;
    // sync: 获取AccessKey
    private static final int GET_ACCESS_KEY = 8;
    // 根据IP获取位置信息
    private static final int GET_LOCATION_BY_IP = 10;
    // sync: 获取Gecko任务Version信息
    private static final int GET_GECKO_CHANNLE_VERSION = 10;
    // sync: 打开gumiho url scheme
    private static final int OPEN_GUMIHO_URL_SCHEME = 11;
    // 打开webView
    private static final int OPEN_WEBVIEW = 13;
    // sync: 设置是否使用分享面板
    private static final int REQUEST_NEED_USE_PANEL = 31;
    // sync: 是否存在分享
    private static final int REGISTER_SHARE = 29;
    // sync: 被动分享是否会拉起
    private static final int REQUEST_SHARE_BEHIND_ENABLE = 30;
    // 原生分享
    private static final int REQUEST_SHARE_CONTENT = 6;
    // 唤起被动分享
    private static final int REQUEST_SHARE_CONTENT_BEHIND_WITH_STATUS = 7;


    // 21 设置BundleInfo的RNDebug值
    // 22 获取BundleInfo的RNDebug值
    private static final int SET_RN_DEBUG = 21;
    /**
     * Pairs with SET_RN_DEBUG: 21 stores the flag from params and 22 reads it back into a JSON
     * response.
     */
    private static final int GET_RN_DEBUG = 22;

    // 23 弹出新的一个 bundle
    // 24 获取 bundle 堆中的 bundle
    // 25 清除 bundle
    // 26 显示测试页面
    private static final int RN_OPEN_PAGE = 23;
    /**
     * Returns the open RN windows serialized to JSON.
     */
    private static final int GET_RN_PAGES = 24;
    /**
     * Closes every RN window through the RN service, using the current activity.
     */
    private static final int RN_CLOSE_ALL_PAGES = 25;
    /**
     * Shows the RN test page on the current activity.
     */
    private static final int RN_SHOW_TEST_PAGE = 26;

    // 27 canOpenUrl
    private static final int LINKING_CAN_OPEN_URL = 27;

    // 28 setBundleRunning
    private static final int SET_BUNDLE_RUNNING = 28;


    // 20 init the bundle packages
    private static final int INIT_BUNDLE_PACKAGES = 20;


    // async method type
    // 11 打开Url 同时自动判断内外
    private static final int LINKING_OPEN_URL = 11;


    /**
     * Legacy int-typed sync entry. It needs a live main activity from ILifecycleService, because
     * the switch cases use it for package managers, screen metrics and RN calls.
     */
    @kotlin.Deprecated(message = "methodType will be changed from int to String")
    public static String GumihoAndroid_BridgeSyncFunction(int syncMethodType, String params, String taskId) {
        // Logs the full params, so anything the engine passes in params appears in debug logs.
        Log.d(TAG, "syncMethodType: " + syncMethodType + " params: " + params + " taskId: " + taskId);
        // The weak reference may be null, or may point to an activity that has already been
        // collected; both cases fall through to the error branch.
        WeakReference<Activity> activityRef = ModuleManager.INSTANCE.getService(ILifecycleService.class).getMainActivity();
        if (activityRef != null && activityRef.get() != null) {
            return GumihoCallAndroidBridgeSyncFunction(activityRef.get(), syncMethodType, params, taskId);
        } else {
            // With no activity the switch is skipped entirely and the caller receives
            // {"code":-1,"message":"main activity is null"} in place of a method result.
            Log.e(TAG, "main activity is null");
            JSONObject result = new JSONObject();
            JsonUtils.put(result, "code", -1);
            JsonUtils.put(result, "message", "main activity is null");
            return result.toString();
        }
    }

    /**
     * Legacy int-typed async entry. Like the sync variant, it resolves the main activity first and
     * answers through the callback if that fails.
     */
    @kotlin.Deprecated(message = "methodType will be changed from int to String")
    public static void GumihoAndroid_BridgeAsyncFunction(int asyncMethodType, String params, String taskId, GumihoBridgeCallback callback) {
        // Logs type, params and task id before dispatch.
        Log.d(TAG, "asyncMethodType: " + asyncMethodType + " params: " + params + " taskId: " + taskId);
        WeakReference<Activity> activityRef = ModuleManager.INSTANCE.getService(ILifecycleService.class).getMainActivity();
        if (activityRef != null && activityRef.get() != null) {
            GumihoCallAndroidBridgeASyncFunction(activityRef.get(), asyncMethodType, params, taskId, callback);
        } else {
            // This error path calls callback.onResult directly on the current thread, while the
            // switch cases post their results through a Handler.
            Log.e(TAG, "main activity is null");
            JSONObject result = new JSONObject();
            JsonUtils.put(result, "code", -1);
            JsonUtils.put(result, "message", "main activity is null");
            // Reports -1 both as the callback error code and inside the JSON body.
            callback.onResult(taskId, -1, result.toString());
        }
    }


    /**
     * String-typed sync entry. It skips the activity lookup, because BridgeManager asks its
     * BridgeContext for the activity when it needs one.
     */
    public static String GumihoAndroid_BridgeSyncFunction(String syncMethodType, String params, String taskId) {
        Log.d(TAG, "syncMethodType: " + syncMethodType + " params: " + params + " taskId: " + taskId);
        // The BridgeManager result is converted to a String by callSyncMethod.
        return callSyncMethod(syncMethodType, params, taskId);

    }

    /**
     * String-typed async entry; the result reaches the callback via callAsyncMethod's handler.
     */
    public static void GumihoAndroid_BridgeAsyncFunction(String asyncMethodType, String params, String taskId, GumihoBridgeCallback callback) {
        Log.d(TAG, "asyncMethodType: " + asyncMethodType + " params: " + params + " taskId: " + taskId);
        // Captures a Handler on the current thread's Looper inside callAsyncMethod, so this must
        // be called from a thread with a prepared Looper.
        callAsyncMethod(asyncMethodType, params, taskId, callback);
    }

    /**
     * Synchronous dispatcher. It returns an empty string for types that produce no output and for
     * any type that no case handles, since the switch has no default branch. Several cases also
     * accept a seven-digit alias, such as 1001000 for GET_GECKO_PATH.
     */
    public static String GumihoCallAndroidBridgeSyncFunction(Activity activity, final int syncMethodType, String params, String taskId) {

        // Default result for cases that only perform an action or fail quietly.
        String resultStr = "";
        switch (syncMethodType) {

            // Only triggers package initialisation; the caller receives "".
            case INIT_BUNDLE_PACKAGES:
                getRNService().initBundlePackages(activity);
                break;
            case SET_RN_DEBUG:
                // The value is read as a string and parsed with Boolean.valueOf. Only a
                // case-insensitive "true" enables debug; a missing key yields false.
                boolean result = Boolean.valueOf((String) ParseUtils.toMap(params).get("rnDebug"));
                getRNService().setRNDebug(result);
                break;
            case GET_RN_DEBUG:
                JSONObject response = new JSONObject();
                boolean rnDebugMode = getRNService().getRNDebug();
                // "code" is the string "0" here, while most other responses use the integer 0.
                JsonUtils.put(response, "code", "0");
                JsonUtils.put(response, "status", rnDebugMode);
                resultStr = response.toString();
                break;

            /************************* Gecko React Native SDK **********************************/
            case RN_SHOW_TEST_PAGE:
                IRNService rnService = getRNService();
                rnService.showTestPage(activity);
                break;
            case GET_RN_PAGES:
                // Serializes the RN service's open-window list straight to JSON with no wrapper
                // object.
                resultStr = JsonUtils.toJson(getRNService().getOpenWindowList()).toString();
                break;
            case RN_CLOSE_ALL_PAGES:
                IRNService _service = getRNService();
                _service.popAllWindow(activity);
                break;

            // Returns the raw Gecko copy path string rather than a JSON object.
            case GET_GECKO_PATH:
            case 1001000:
                resultStr = getGumihoService().getGeckoCopyPath();
                break;
            // Starts a Gecko sync and returns "" without waiting for it.
            case SYNC_GECKO:
            case 1001005:
                getRNService().syncGecko();
                break;
            case TRACK_EVENT:
            case 1006001: {
                // Fields are read in order inside one try block. If "eventName" is missing, both
                // values keep their defaults. If only "params" is missing, the name is kept and
                // params stays an empty object.
                JSONObject event_information = ParseUtils.toJSONObject(params);
                String event_name = "";
                JSONObject event_params = new JSONObject();
                try {
                    event_name = event_information.getString("eventName");
                    event_params = event_information.getJSONObject("params");
                } catch (Exception e) {

                }
                // The event is logged even when parsing failed, in which case an empty name is
                // sent.
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(false, event_name, event_params);
                break;
            }
            // Forwards params unchanged to the registered listener with code 0, using this call's
            // taskId. The sync caller then receives "".
            case SEND_MESSAGE_TO_GAME: {
                if (messageLinstner != null) {
                    messageLinstner.onResult(taskId, 0, params);
                    break;
                }
                // Without a registered listener, the caller gets an error JSON and nothing is
                // forwarded.
                JSONObject not_registered = new JSONObject();
                JsonUtils.put(not_registered, "code", -1);
                JsonUtils.put(not_registered, "message", "messageLinstner is not registed");
                resultStr = not_registered.toString();
                break;
            }
            // Succeeds silently with "". Only an exception from the service produces
            // {"code":-1,"message":...}.
            case RELEASE_ALL_GECKO_CHANNELS_LOCK:
            case 1001004:
                JSONObject release_geckochannel_all = new JSONObject();
                try {
                    getGumihoService().releaseGeckoResAllChannels();
                } catch (Exception e) {
                    JsonUtils.put(release_geckochannel_all, "code", -1);
                    JsonUtils.put(release_geckochannel_all, "message", e.getMessage());
                    resultStr = release_geckochannel_all.toString();
                }
                break;
            // Builds the channel's resource folder path from the Gecko root, access key, channel
            // and current version. It returns "" when the channel is empty or has no version yet.
            case GET_GECKO_RES_PATH:
            case 1001003:
            case 1001007:
                JSONObject gumihoGetGeckoResPath_param = ParseUtils.toJSONObject(params);
                String channelName = "";
                try {
                    // optString with a default does not throw, so a missing "channel" becomes ""
                    // and the path stays empty.
                    channelName = gumihoGetGeckoResPath_param.optString("channel", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                String gumiho_geckoPath = "";
                if (!TextUtils.isEmpty(channelName)) {
                    String geckoChannelVersion = "";
                    geckoChannelVersion = getGumihoService().getGeckoResChannelVersion(activity, channelName);
                    if (!TextUtils.isEmpty(geckoChannelVersion)) {
                        // Example: root "/g", key "K", channel "shop", version "5" gives
                        // "/g/K/shop/5/res", using File.separator between parts.
                        gumiho_geckoPath = getGumihoService().getGeckoResPath() + File.separator
                                + GsdkGeckoConfig.getGeckoAdAccessKey() + File.separator
                                + channelName + File.separator + geckoChannelVersion + File.separator + "res";
                    }
                }
                resultStr = gumiho_geckoPath;
                break;
            // Returns {"data":{...}} holding the access token and sdk_open_id, plus "channel" when
            // the RU common params contain it. This response carries no "code" field.
            case GET_USER_INFO: {
                JSONObject currentUser = new JSONObject();
                JSONObject result2 = new JSONObject();
                JsonUtils.put(result2, "access_token", getRUService().getAccessToken());
                JsonUtils.put(result2, "sdk_open_id", getRUService().getUniqueId());

                // A null map or a map without "channel" leaves "channel" out of the response.
                HashMap<String, String> params_map = getRUService().getCommonParams();
                if (params_map != null && params_map.containsKey("channel")) {
                    JsonUtils.put(result2, "channel", params_map.get("channel"));
                }
                JsonUtils.put(currentUser, "data", result2);
                resultStr = currentUser.toString();
                break;
            }
            case GET_KV_CONFIG:
            case 1002003:
                // Serializes the RU service's KV config directly as the sync result.
                resultStr = JsonUtils.toJson(getRUService().getKvConfig()).toString();
                break;
            // Starts from the service's common params map, then adds fixed keys. A fixed key
            // replaces any same-named entry copied from the map, because JSON put overwrites.
            case GET_COMMON_PARAMS:
            case 1002001:
                IGumihoService ruService = getGumihoService();
                JSONObject common_params = new JSONObject();
                // If the Gumiho service is missing, the result is "{}".
                if (ruService != null) {
                    HashMap<String, String> commonParam = ruService.getCommonParams();
                    if (commonParam != null) {
                        Iterator<Map.Entry<String, String>> it = commonParam.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            JsonUtils.put(common_params, entry.getKey(), entry.getValue());
                        }
                    }
                    JsonUtils.put(common_params, "access_token", ruService.getAccessToken());
                    // Built from the default Locale as language_country, for example "en_US". A
                    // locale with no country gives "en_".
                    JsonUtils.put(common_params, "sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                    JsonUtils.put(common_params, "did", ruService.getDeviceId());
                    JsonUtils.put(common_params, "sdk_app_id", ruService.getAppId());
                    JsonUtils.put(common_params, "sdk_version", ruService.getSdkVersion());
                    JsonUtils.put(common_params, "gumiho_version", ruService.getGumihoVersion());
                    JsonUtils.put(common_params, "server_id", ruService.getServerId());
                    JsonUtils.put(common_params, "role_id", ruService.getRoleId());
                    JsonUtils.put(common_params, "role_name", ruService.getRoleName());
                    JsonUtils.put(common_params, "friend_role_id", ruService.getHostRoleId());
                    JsonUtils.put(common_params, "friend_uid", ruService.getHostGsdkOpenId());
                    JsonUtils.put(common_params, "sdk_open_id", ruService.getUniqueId());
                    // "hostLoaction" and "serverRegion" both carry getServerRegion, so consumers
                    // reading either key get the same value.
                    JsonUtils.put(common_params, "hostLoaction", ruService.getServerRegion());
                    JsonUtils.put(common_params, "serverRegion", ruService.getServerRegion());
                    JsonUtils.put(common_params, "secretUid", ruService.getSecretUid());
                    JsonUtils.put(common_params, "sdk_open_id", ruService.getUniqueId());
                    JsonUtils.put(common_params, "channel_op", ruService.getChannelOp());
                }
                resultStr = common_params.toString();
                break;
            // Alias-only case. It combines the common params with role, device, OS, screen and app
            // fields into one flat JSON object, using the same overwrite rule as
            // GET_COMMON_PARAMS.
            case 1002002: {
                // 通用参数与设备、应用信息
                IGumihoService gumihoService = getGumihoService();
                JSONObject device_params = new JSONObject();
                if (gumihoService != null) {
                    HashMap<String, String> commonParam = gumihoService.getCommonParams();
                    if (commonParam != null) {
                        for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                            JsonUtils.put(device_params, entry.getKey(), entry.getValue());
                        }
                    }
                    JsonUtils.put(device_params, "access_token", gumihoService.getAccessToken());
                    JsonUtils.put(device_params, "server_id", gumihoService.getServerId());
                    JsonUtils.put(device_params, "role_id", gumihoService.getRoleId());
                    JsonUtils.put(device_params, "role_name", gumihoService.getRoleName());
                    JsonUtils.put(device_params, "secret_uid", gumihoService.getSecretUid());
                    JsonUtils.put(device_params, "open_udid", gumihoService.getUniqueId());
                    JsonUtils.put(device_params, "device_id", gumihoService.getDeviceId());
                    // true only when isEmulator returns exactly 1; any other value is reported as
                    // false.
                    JsonUtils.put(device_params, "is_emulator", Boolean.valueOf(1 == gumihoService.isEmulator(activity)));
                    JsonUtils.put(device_params, "device_type", Build.MODEL);
                    JsonUtils.put(device_params, "device_platform", "android");
                    JsonUtils.put(device_params, "os", "android");
                    JsonUtils.put(device_params, "device_brand", Build.BRAND);
                    // SDK_INT is sent as a string, for example "30", rather than a number.
                    JsonUtils.put(device_params, "os_api", String.valueOf(Build.VERSION.SDK_INT));
                    JsonUtils.put(device_params, "os_version", String.valueOf(Build.VERSION.RELEASE));
                    JsonUtils.put(device_params, "resolution", UIUtils.getScreenResolution(activity));
                    // Uses the application context for the dpi lookup, while the resolution above
                    // uses the activity.
                    JsonUtils.put(device_params, "dpi", String.valueOf(UIUtils.getDpi(activity.getApplicationContext())));
                    JsonUtils.put(device_params, "host_location", gumihoService.getServerRegion());
                    JsonUtils.put(device_params, "host_env", gumihoService.getHostEnv());
                    JsonUtils.put(device_params, "app_id", gumihoService.getAppId());
                    JsonUtils.put(device_params, "app_name", gumihoService.getAppName());
                    JsonUtils.put(device_params, "app_version", gumihoService.getAppVersionName(activity));
                    JsonUtils.put(device_params, "app_package", activity.getPackageName());
                    JsonUtils.put(device_params, "game_id", gumihoService.getGameId());
                    JsonUtils.put(device_params, "sdk_version", gumihoService.getSdkVersion());
                    JsonUtils.put(device_params, "sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                    JsonUtils.put(device_params, "gumiho_version", gumihoService.getGumihoVersion());
                    JsonUtils.put(device_params, "channel", gumihoService.getChannel());
                    JsonUtils.put(device_params, "channel_op", gumihoService.getChannelOp());
                    JsonUtils.put(device_params, "sdk_open_id", gumihoService.getUniqueId());
                    JsonUtils.put(device_params, "friend_role_id", gumihoService.getHostRoleId());
                    JsonUtils.put(device_params, "friend_uid", gumihoService.getHostGsdkOpenId());
                    JsonUtils.put(device_params, "server_region", gumihoService.getServerRegion());
                }
                resultStr = device_params.toString();
                break;
            }
            // Reads eventName, category, metric and extra in that order. The first missing or
            // mistyped field stops parsing, and every later field keeps its empty default. The
            // event is sent regardless.
            case MONITOR_EVENT:
            case 1006002:
                JSONObject monitor_information = ParseUtils.toJSONObject(params);
                String monitor_event_name = "";
                JSONObject monitor_category = new JSONObject();
                JSONObject monitor_metric = new JSONObject();
                JSONObject monitor_extra = new JSONObject();
                try {
                    monitor_event_name = monitor_information.getString("eventName");
                    monitor_category = monitor_information.getJSONObject("category");
                    monitor_metric = monitor_information.getJSONObject("metric");
                    monitor_extra = monitor_information.getJSONObject("extra");
                } catch (Exception e) { }
                getGumihoService().monitorEvent(monitor_event_name, monitor_category, monitor_metric, monitor_extra);
                break;
            // Returns the bare version string for the channel, or "" when the channel is empty or
            // unknown.
            case GET_GECKO_CHANNLE_VERSION:
                JSONObject gecko_channel_version_param = ParseUtils.toJSONObject(params);
                String channel_name = "";
                try {
                    channel_name = gecko_channel_version_param.optString("channel", "");
                } catch (Exception e) {
                    break;
                }
                String version = "";
                if (!TextUtils.isEmpty(channel_name)) {
                    version = getGumihoService().getGeckoResChannelVersion(activity, channel_name);
                }
                resultStr = version;
                break;

            // Returns a JSON answer directly, so this case never reaches the shared resultStr
            // return.
            case LINKING_CAN_OPEN_URL:
            case 1003003:
                // The cast assumes "url" parsed as a string; any other type makes the cast throw
                // before the try block.
                String linkingUrl = (String) ParseUtils.toMap(params).get("url");

                // An empty or missing url yields {"code":-1,"message":"url is empty"} without
                // building an intent.
                if (ParseUtils.isEmpty(linkingUrl)) {
                    JSONObject canErrorJsonObj = new JSONObject();
                    JsonUtils.put(canErrorJsonObj, "code", -1);
                    JsonUtils.put(canErrorJsonObj, "message", "url is empty");
                    return canErrorJsonObj.toString();
                }
                try {
                    Intent canOpenIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkingUrl));
                    canOpenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // canOpen is true when any installed activity resolves an ACTION_VIEW intent
                    // for the URI.
                    boolean canOpen = null != canOpenIntent.resolveActivity(activity.getApplication().getPackageManager());
                    JSONObject jsonObject1 = new JSONObject();
                    JsonUtils.put(jsonObject1, "code", 0);
                    JsonUtils.put(jsonObject1, "canOpen", canOpen);
                    JsonUtils.put(jsonObject1, "message", "success");
                    return jsonObject1.toString();
                } catch (Exception e) {
                    JSONObject jsonObject1 = new JSONObject();
                    JsonUtils.put(jsonObject1, "code", -1);
                    JsonUtils.put(jsonObject1, "message", e.getMessage());
                    return jsonObject1.toString();

                }
            // Passes the "running" flag to a static setter found by reflection, so the RN
            // framework class is not a compile-time dependency. A missing key means false.
            case SET_BUNDLE_RUNNING:
                JSONObject isBundleRunning = ParseUtils.toJSONObject(params);
                boolean running = isBundleRunning.optBoolean("running", false);
                Log.d("SET_BUNDLE_RUNNING", "" + running);
                try {
                    Class<?> bundleFileCopyClass = Class.forName("com.bytedance.react.framework.utils.BundleFileCopy");
                    Method printMethod = bundleFileCopyClass.getDeclaredMethod("setBundleRunning", boolean.class);
                    // For a static method the receiver argument is ignored, so passing the Class
                    // object works.
                    printMethod.invoke(bundleFileCopyClass, running);
                } catch (Throwable e) {
                    // If error occured printing error about com.bytedance.react.framework.utils.BundleFileCopy reflection
                    e.printStackTrace();
                }
                break;

            // An absent "url" becomes "" and is still passed to the service. The service's int
            // result is wrapped as {"code":n}.
            case OPEN_GUMIHO_URL_SCHEME:
                JSONObject open_gumiho_url_scheme_params = ParseUtils.toJSONObject(params);
                String open_gumiho_url_scheme = open_gumiho_url_scheme_params.optString("url", "");
                int openCode = getGumihoService().openGumihoUrlScheme(activity, open_gumiho_url_scheme);
                JSONObject result_open = new JSONObject();
                JsonUtils.put(result_open, "code", openCode);
                resultStr = result_open.toString();
                break;

            // Returns code 0 when ShareHelper reports a share implementation, otherwise -1.
            case REGISTER_SHARE: {
                JSONObject shareExistJson = new JSONObject();
                if (ShareHelper.hasShare()) {
                    JsonUtils.put(shareExistJson, "code", 0);
                    JsonUtils.put(shareExistJson, "message", "share exist");
                } else {
                    JsonUtils.put(shareExistJson, "code", -1);
                    JsonUtils.put(shareExistJson, "message", "share not exist");
                }
                return shareExistJson.toString();
            }

            // Returns code 0 when behind-sharing is enabled, otherwise -1. Like REGISTER_SHARE, it
            // returns immediately.
            case REQUEST_SHARE_BEHIND_ENABLE: {
                JSONObject shareBehindEnableJson = new JSONObject();
                if (ShareHelper.isShareBehindEnable()) {
                    JsonUtils.put(shareBehindEnableJson, "code", 0);
                    JsonUtils.put(shareBehindEnableJson, "message", "share behind enable");
                } else {
                    JsonUtils.put(shareBehindEnableJson, "code", -1);
                    JsonUtils.put(shareBehindEnableJson, "message", "share behind disable");

                }
                return shareBehindEnableJson.toString();
            }

            // Stores the "need" flag in ShareHelper for later share calls; a missing key stores
            // false.
            case REQUEST_NEED_USE_PANEL: {
                JSONObject jsonObject1 = ParseUtils.toJSONObject(params);
                boolean needPanel = jsonObject1.optBoolean("need", false);
                ShareHelper.setNeedUsePanel(needPanel);
                resultStr= "";
                break;
            }

            // Returns the Gecko access key string unchanged.
            case GET_ACCESS_KEY:
            case 1001001:
                resultStr = GsdkGeckoConfig.getGeckoAdAccessKey();
                break;

            // Alias-only case that sends the role logout message and returns "".
            case 1008007:
                getGumihoService().sendGumihoRoleLogOutMsg(activity);
                break;
        }
        return resultStr;
    }

    /**
     * Asynchronous dispatcher. Each case answers through handlerCallbackInEngineThread, so results
     * run later on the caller's Looper thread. The exception is REGISTER_MESSAGE_LINSTNER, which
     * stores the callback for later use instead of answering.
     */
    @kotlin.Deprecated(message = "async method type will be named as string")
    public static void GumihoCallAndroidBridgeASyncFunction(Activity activity, int asyncMethodType, String params, String taskId, GumihoBridgeCallback callback) {
        // Binds to the calling thread's Looper, so the caller must run on a thread with a prepared
        // Looper. Every posted result returns to that thread.
        Handler handler = new Handler(Looper.myLooper());
        Map<String, String> params_map = new HashMap<>();
        JSONObject params_raw;
        try {
            // Flattens params into a string map. If parsing fails, the map stays empty and every
            // lookup below returns null.
            params_raw = ParseUtils.toJSONObject(params);
            params_map = ParseUtils.jsonToMap(params_raw.toString(), params_map);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Shared response object that several cases fill in from their listeners.
        JSONObject result = new JSONObject();
        switch (asyncMethodType) {
            // Opens an RN page. A "gumihoapp" host is redirected to the URL scheme handler;
            // everything else goes through appOpenMarketUrl, whose listener can call back more
            // than once.
            case RN_OPEN_PAGE: {
                String url = params_map.get("url");
                String inGameId = params_map.get("inGameId");
                String pageParams = params_map.get("params");
                IRNService rnService = getRNService();
                // "params" arrives as a JSON string and is expanded into a map. Malformed JSON
                // leaves whatever keys were copied before the error.
                Map pageParamsMap = new HashMap<>();
                if (!ParseUtils.isEmpty(pageParams)) {
                    try {
                        JSONObject pageParamsJson = new JSONObject(pageParams);
                        Iterator<String> keys = pageParamsJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            pageParamsMap.put(key, pageParamsJson.get(key));
                        }
                    } catch (JSONException e) {
                    }
                }
                Uri uri = Uri.parse(url);
                // gumihoapp 链接交给 gumiho url scheme 处理
                if (uri != null && uri.getHost() != null && uri.getHost().equals("gumihoapp")) {
                    String schemeUrl = uri.getQueryParameter("url");
                    int openCode = ModuleManager.INSTANCE.getService(IGumihoService.class).openGumihoUrlScheme(activity, schemeUrl);
                    JSONObject result_open = new JSONObject();
                    JsonUtils.put(result_open, "code", openCode);
                    handlerCallbackInEngineThread(handler, taskId, openCode, result_open.toString(), callback);
                    return;
                }
                // The same taskId may receive several callbacks: type 1 when the window is created
                // and type 2 when the page is created.
                rnService.appOpenMarketUrl(activity, url, inGameId, pageParamsMap, new IRNPageListener() {
                    @Override
                    public void onWindowCreated(String windowId) {
                        JSONObject jsonObject = new JSONObject();
                        JsonUtils.put(jsonObject, "code", 0);
                        JsonUtils.put(jsonObject, "type", 1);
                        JsonUtils.put(jsonObject, "windowId", windowId);
                        handlerCallbackInEngineThread(handler, taskId, 0, jsonObject.toString(), callback);
                    }

                    @Override
                    public void onPageCreated() {
                        JSONObject jsonObject = new JSONObject();
                        JsonUtils.put(jsonObject, "code", 0);
                        JsonUtils.put(jsonObject, "type", 2);
                        // The page-created event carries windowId "0" rather than the id from
                        // onWindowCreated.
                        JsonUtils.put(jsonObject, "windowId", "0");
                        handlerCallbackInEngineThread(handler, taskId, 0, jsonObject.toString(), callback);
                    }

                    @Override
                    public void onFailed(String message) {
                        // Failure replies carry only code -1; the listener's message is not
                        // included.
                        JSONObject jsonObject = new JSONObject();
                        JsonUtils.put(jsonObject, "code", -1);
                        handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                    }

                    @Override
                    public void onNetworkError(GSDKError error) {
                        JSONObject jsonObject = new JSONObject();
                        if (error != null) {
                            JsonUtils.put(jsonObject, "code", error.getCode());
                            JsonUtils.put(jsonObject, "message", error.getMessage());
                        }
                        // A null error still produces a reply, with code -1 and an empty JSON
                        // body.
                        handlerCallbackInEngineThread(handler, taskId, error != null ? error.getCode() : -1, jsonObject.toString(), callback);
                    }

                    @Override
                    public void onClose(String windowId, String closedInGameId) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "window_status_change");
                            jsonObject.put("message", "");
                            JSONObject closeParams = new JSONObject();
                            closeParams.put("operation", "close");
                            // page_type 1 means no in-game id was supplied; 2 means one was.
                            closeParams.put("page_type", ParseUtils.isEmpty(closedInGameId) ? 1 : 2);
                            closeParams.put("ingame_id", closedInGameId);
                            closeParams.put("window_id", windowId);
                            jsonObject.put("params", closeParams);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (messageLinstner != null) {
                            messageLinstner.onResult(taskId, 0, jsonObject.toString());
                        }
                    }

                    @Override
                    public void onMessage(String event, String message, HashMap<String, Object> data, String id) {}
                });
                break;
            }

            // Requires roleId and serverId. roleName may be missing and is then passed as null to
            // the builder.
            case CONFIG_USER_INFO: {
                String roleid = params_map.get("roleId");
                String serverId = params_map.get("serverId");
                String roleName = params_map.get("roleName");
                if (ParseUtils.isEmpty(roleid) || ParseUtils.isEmpty(serverId)) {
                    // The body carries the code as the string "-3200001", while the callback
                    // receives the int -3200001.
                    JsonUtils.put(result, "code", "-3200001");
                    JsonUtils.put(result, "message", "miss roleId or serverId");
                    handlerCallbackInEngineThread(handler, taskId, -3200001, result.toString(), callback);
                    return;
                }
                GmUploadInfo gmUploadInfo = new GmUploadInfo.Builder().setRoleid(roleid).setServerId(serverId).setRolename(roleName).build();
                // Passes a null listener, so success is reported as soon as the update call
                // returns, without waiting for any outcome.
                getRNService().updateGameConfig(activity, gmUploadInfo, null);
                JsonUtils.put(result, "code", 0);
                JsonUtils.put(result, "message", "success");
                handlerCallbackInEngineThread(handler, taskId, 0, result.toString(), callback);
                break;
            }
            case FETCH_ACTIVITY_BY_SCENE_TYPE: {
                // The scene type comes from the "type" key and is passed to openFaceVerify.
                String type = params_map.get("type");
                getRNService().openFaceVerify(activity, type, new IActivityListener() {
                    @Override
                    public void onMarketListGet(List<Map<String, String>> maps) {
                        // A null list is answered as an empty JSON array with code 0.
                        List<Map<String, String>> tempList = maps == null ? new ArrayList<>() : maps;
                        handlerCallbackInEngineThread(handler, taskId, 0, JsonUtils.toJson(tempList).toString(), callback);
                        return;
                    }

                    @Override
                    public void onNetworkError(GSDKError error) {
                        if (null != error) {
                            // Writes into the shared result object, so the body carries the error
                            // code and message.
                            JsonUtils.put(result, "code", error.getCode());
                            JsonUtils.put(result, "message", error.getMessage());
                        }
                        handlerCallbackInEngineThread(handler, taskId, error != null ? error.getCode() : -1, result.toString(), callback);
                        return;
                    }
                });
                break;
            }
            case FETCH_NOTIFY_BY_SCENE_TYPE: {
                // The scene type for this query is read from the "id" key, not from "type".
                String type = params_map.get("id");
                getRNService().queryActivityNotifyByType(activity, type, new IQueryNotifyListener() {
                    @Override
                    public void onSuccess(List<NotifyData> notifyDataList) {
                        // A null list becomes an empty array reply with code 0.
                        List<NotifyData> tempList = notifyDataList == null ? new ArrayList<>() : notifyDataList;
                        handlerCallbackInEngineThread(handler, taskId, 0, JsonUtils.toJson(tempList).toString(), callback);
                        return;
                    }

                    @Override
                    public void onFailed() {
                        JsonUtils.put(result, "code", -1);
                        handlerCallbackInEngineThread(handler, taskId, -1, result.toString(), callback);
                        return;
                    }

                    @Override
                    public void onNetworkError(GSDKError error) {
                        if (error != null) {
                            JsonUtils.put(result, "code", error.getCode());
                            JsonUtils.put(result, "message", error.getMessage());
                        }
                        handlerCallbackInEngineThread(handler, taskId, error != null ? error.getCode() : -1, result.toString(), callback);
                        return;
                    }
                });
                break;
            }
            // Looks notices up by the "id" value and returns them as a JSON array.
            case FETCH_NOTIFY_BY_ACTIVITY_ID: {
                String id = params_map.get("id");
                getRNService().queryActivityNotifyById(activity, id, new IQueryNotifyListener() {
                    @Override
                    public void onSuccess(List<NotifyData> notifyDataList) {
                        List<NotifyData> tempList = notifyDataList == null ? new ArrayList<>() : notifyDataList;
                        handlerCallbackInEngineThread(handler, taskId, 0, JsonUtils.toJson(tempList).toString(), callback);
                        return;
                    }

                    @Override
                    public void onFailed() {
                        JsonUtils.put(result, "code", -1);
                        handlerCallbackInEngineThread(handler, taskId, -1, result.toString(), callback);
                        return;
                    }

                    @Override
                    public void onNetworkError(GSDKError error) {
                        if (null != error) {
                            JsonUtils.put(result, "code", error.getCode());
                            JsonUtils.put(result, "message", error.getMessage());
                        }
                        handlerCallbackInEngineThread(handler, taskId, error != null ? error.getCode() : -1, result.toString(), callback);
                        return;
                    }
                });
                break;
            }
            // Short-connection HTTP request. It reads url, method ("type"), params and headers as
            // strings and expands params and headers from JSON into maps.
            case REQUEST: {
                // 发送网络请求
                String url = "";
                String method = "";
                String getParams = "";
                String headers = "";
                try {
                    url = params_map.get("url");
                    method = params_map.get("type");
                    getParams = params_map.get("params");
                    headers = params_map.get("headers");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "isJson" must be present and numeric; otherwise Integer.valueOf throws before
                // any request is made.
                int enableEncrypt = Integer.valueOf(params_map.get("isJson"));
                Map<String, String> get_params_map = new HashMap();
                // The params string is passed both as a parsed map and as raw text, so the service
                // can use either form.
                get_params_map = ParseUtils.jsonToMap(getParams, get_params_map);
                Map<String, String> headers_map = new HashMap<>();
                headers_map = ParseUtils.jsonToMap(headers, headers_map);
                getGumihoService().request(url, method, get_params_map, headers_map, getParams, enableEncrypt, new IRURequestListener() {
                    @Override
                    public void onSuccess(String data, String headers) {
                        // On success the body holds the response data and headers as strings with
                        // code 0.
                        JsonUtils.put(result, "code", 0);
                        JsonUtils.put(result, "data", data);
                        JsonUtils.put(result, "headers", headers);
                        handlerCallbackInEngineThread(handler, taskId, 0, result.toString(), callback);
                    }

                    @Override
                    public void onFail(String error) {
                        JsonUtils.put(result, "code", -1);
                        JsonUtils.put(result, "message", error);
                        handlerCallbackInEngineThread(handler, taskId, -1, result.toString(), callback);

                    }

                    @Override
                    public void onError(String error) {
                        JsonUtils.put(result, "code", -1);
                        JsonUtils.put(result, "message", error);
                        handlerCallbackInEngineThread(handler, taskId, -1, result.toString(), callback);

                    }
                });
                break;
            }

            // Opens a URL with ACTION_VIEW and reports success or the exception message.
            case LINKING_OPEN_URL: {
                String url = params_map.get("url");

                // An empty url is answered with a body of code -1 and "url is empty".
                if (ParseUtils.isEmpty(url)) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", -1);
                    JsonUtils.put(jsonObject, "message", "url is empty");
                    handlerCallbackInEngineThread(handler, taskId, 0, jsonObject.toString(), callback);
                    break;
                }
                try {
                    Intent hostUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());

                    final String appHost = activity.getApplication().getPackageName();
                    // Finds the package that would handle the intent; an unresolved intent gives
                    // an empty package name.
                    final ComponentName cn = hostUrl.resolveActivity(activity.getApplication().getPackageManager());
                    final String targetPkgHost = (cn != null) ? cn.getPackageName() : "";

                    // 目标不在本应用内时以新任务打开
                    if (activity == null || !appHost.equals(targetPkgHost)) {
                        // Example: a web link resolved by a browser package differs from this
                        // app's package, so it gets FLAG_ACTIVITY_NEW_TASK. A link handled inside
                        // this app opens in the current task.
                        hostUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if (activity != null) {
                        activity.startActivity(hostUrl);
                    } else {
                        activity.getApplication().startActivity(hostUrl);
                    }
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", 0);
                    JsonUtils.put(jsonObject, "message", "success");
                    handlerCallbackInEngineThread(handler, taskId, 0, jsonObject.toString(), callback);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", -1);
                    JsonUtils.put(jsonObject, "message", e.getMessage());
                    handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                }
                break;
            }
            // Plain share without UI status. ShareHelper builds the result, and its "code" field,
            // defaulting to -1, becomes the callback code.
            case REQUEST_SHARE_CONTENT: {
                // SHARE_CONTENT
                // 解析参数 不带 ui状态的分享
                JSONObject shareParams = ParseUtils.toJSONObject(params);
                ShareHelper.shareContent(activity, shareParams, new ShareHelper.ShareCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        int code = result.optInt("code", -1);
                        handlerCallbackInEngineThread(handler, taskId, code, result.toString(), callback);
                    }
                });
                break;
            }

            // Behind-share with status. The callback code is taken from the result's "code" field
            // the same way.
            case REQUEST_SHARE_CONTENT_BEHIND_WITH_STATUS: {
                JSONObject shareParams = ParseUtils.toJSONObject(params);
                ShareHelper.shareContentBehindWithStatus(activity, shareParams, new ShareHelper.ShareCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        int code = result.optInt("code", -1);
                        handlerCallbackInEngineThread(handler, taskId, code, result.toString(), callback);
                    }
                });
                break;

            }

            // Looks up the device location by IP through the location service, using the
            // application context.
            case GET_LOCATION_BY_IP: {
                ModuleManager.INSTANCE.getService(ILocationCommonService.class).getLocationByIp(activity.getApplication(), new LocationCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the service delivers a Location or null.
                        Location locationInfo = (Location)o;
                        handleLocationResult(locationInfo);
                    }

                    public void handleLocationResult(Location locationInfo) {
                        // Success always reports code 0. A null location adds a message instead of
                        // a "data" object.
                        JsonUtils.put(result, "code", 0);
                        if (locationInfo != null) {
                            JSONObject result_data = new JSONObject();
                            JsonUtils.put(result_data, "country", locationInfo.getCountry());
                            JsonUtils.put(result_data, "countryAsci", locationInfo.getCountryAsci());
                            JsonUtils.put(result_data, "province", locationInfo.getProvince());
                            JsonUtils.put(result_data, "provinceAsci", locationInfo.getProvinceAsci());
                            JsonUtils.put(result_data, "city", locationInfo.getCity());
                            JsonUtils.put(result_data, "cityAsci", locationInfo.getCityAsci());
                            JsonUtils.put(result_data, "district", locationInfo.getDistrict());
                            JsonUtils.put(result_data, "districtAsci", locationInfo.getDistrictAsci());
                            JsonUtils.put(result_data, "countryCode", locationInfo.getCountryCode());
                            JsonUtils.put(result_data, "isDisputed", locationInfo.isDisputed());
                            JsonUtils.put(result_data, "latitude", locationInfo.getLatitude());
                            JsonUtils.put(result_data, "longitude", locationInfo.getLongitude());
                            JsonUtils.put(result_data, "countryGeoNameId", locationInfo.getCountryGeoNameId());
                            JsonUtils.put(result_data, "cityGeoNameId", locationInfo.getCityGeoNameId());
                            JsonUtils.put(result_data, "districtGeoNameId", locationInfo.getDistrictGeoNameId());
                            JsonUtils.put(result_data, "administrativeAreaGeoNameId", locationInfo.getAdministrativeAreaGeoNameId());

                            JsonUtils.put(result, "data", result_data);
                            handlerCallbackInEngineThread(handler, taskId, 0, result.toString(), callback);
                        } else {
                            JsonUtils.put(result, "message", "location by ip is empty.");
                            handlerCallbackInEngineThread(handler, taskId, 0, result.toString(), callback);
                        }
                    }

                    @Override
                    public void onFailed(GSDKError error) {
                        JSONObject failResult = new JSONObject();
                        JsonUtils.put(failResult, "code", error.getCode());
                        JsonUtils.put(failResult, "message", error.getMessage());
                        JsonUtils.put(failResult, "extraErrorCode", error.getExtraErrorCode());
                        JsonUtils.put(failResult, "extraErrorMessage", error.getExtraErrorMessage());
                        JsonUtils.put(failResult, "additionalInfo", error.getAdditionalInfo());
                        handlerCallbackInEngineThread(handler, taskId, error.getCode(), failResult.toString(), callback);
                    }
                });
                break;
            }

            // Releases the lock on one Gecko channel. The listener's code and message become the
            // reply.
            case RELEASE_GECKO_CHANNEL_LOCK: {
                JSONObject release_param = ParseUtils.toJSONObject(params);
                try {
                    String channel = release_param.optString("channel", "");
                    getGumihoService().releaseGeckoResChannel(activity, channel, new IGumihoGeckoResListener() {
                        @Override
                        public void onResult(int code, String channel, String message) {
                            JSONObject release_result = new JSONObject();
                            JsonUtils.put(release_result, "code", code);
                            JsonUtils.put(release_result, "message", message);
                            handlerCallbackInEngineThread(handler, taskId, code, release_result.toString(), callback);
                        }
                    });
                } catch (Exception e) {
                    JsonUtils.put(result, "code", -1);
                    JsonUtils.put(result, "message", e.getMessage());
                    handlerCallbackInEngineThread(handler, taskId, -1, result.toString(), callback);
                }
                break;
            }

            // Opens a web view after checking, in order, that a url, an activity and a web view
            // service exist. Each failed check replies with -1 and returns.
            case OPEN_WEBVIEW: {
                String url = params_map.get("url");
                String inGameId = params_map.get("inGameId");
                if (TextUtils.isEmpty(url)) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", -1);
                    JsonUtils.put(jsonObject, "ingame_id", inGameId);
                    JsonUtils.put(jsonObject, "message", "url is null");
                    handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                    return;
                }
                if (activity == null) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", -1);
                    JsonUtils.put(jsonObject, "ingame_id", inGameId);
                    JsonUtils.put(jsonObject, "message", "activity is null");
                    handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                    return;
                }
                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if (webViewService == null) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "code", -1);
                    JsonUtils.put(jsonObject, "message", "webviewService is null");
                    handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                    return;
                }
                // "from_source" tells the web view service where the request came from.
                Bundle bundle = new Bundle();
                bundle.putString("from_source", "gumiho-android");
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
                builder.appendQueryParameter("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());
                webViewService.showWebViewWithCallback(activity, "", builder.build().toString(), bundle, new IExitWebViewCallback() {
                    @Override
                    public void onExit() {
                        JSONObject jsonObject = new JSONObject();
                        JsonUtils.put(jsonObject, "code", 0);
                        JsonUtils.put(jsonObject, "action", "window_status_change");
                        JSONObject closeParams = new JSONObject();
                        JsonUtils.put(closeParams, "operation", "close");
                        JsonUtils.put(closeParams, "data", "");
                        JsonUtils.put(closeParams, "pageType", TextUtils.isEmpty(inGameId) ? 1 : 2);
                        JsonUtils.put(closeParams, "page_type", TextUtils.isEmpty(inGameId) ? 1 : 2);
                        JsonUtils.put(closeParams, "ingame_id", inGameId);
                        JsonUtils.put(closeParams, "desc", "rnH5Close");
                        JsonUtils.put(closeParams, "type", 1);
                        JsonUtils.put(jsonObject, "params", closeParams);
                        JsonUtils.put(jsonObject, "message", "");
                        handlerCallbackInEngineThread(handler, taskId, 0, jsonObject.toString(), callback);
                    }
                }, new IWebViewErrorCodeCallback() {
                    @Override
                    public void onErrorResponse(GSDKError error) {}
                });
                break;
            }

            // Registers the game-bound message channel. The callback is stored for later use, and
            // this call sends no immediate reply.
            case REGISTER_MESSAGE_LINSTNER: {
                // register callback and call later in GumihoBridge
                messageLinstner = callback;
                getRNService().registerRNUnityNotificationListener(new IUnityNotificationListener() {
                    @Override
                    public void OnUnityRegisterUpdateListener(UnityMessage msg) {
                        // Reads the static field on each notification, so a later registration
                        // redirects these messages to the newer callback.
                        if (messageLinstner == null) {
                            return;
                        }
                        if (msg == null) {
                            return;
                        }
                        // Notifications with no action are dropped.
                        if (TextUtils.isEmpty(msg.getAction())) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();

                        JsonUtils.put(jsonObject, "action", msg.getAction());
                        JsonUtils.put(jsonObject, "message", msg.getMessage());
                        JsonUtils.put(jsonObject, "messageType", msg.getMessageType());

                        // Copies the notification params into JSON. A null map is sent as an empty
                        // object, so "params" is always present.
                        Map<String, Object> params_map = msg.getParams();
                        JSONObject params_json = null;

                        if (params_map != null) {
                            params_json = new JSONObject();
                            for (Map.Entry<String, Object> entry : params_map.entrySet()) {
                                String key = entry.getKey().toString();
                                Object value = entry.getValue();
                                JsonUtils.put(params_json, key, value);
                            }
                        }
                        if (params_json == null) {
                            params_json = new JSONObject();
                        }
                        JsonUtils.put(jsonObject, "params", params_json);

                        // Called on whatever thread delivered the notification, and tagged with
                        // the registering call's taskId.
                        messageLinstner.onResult(taskId, 0, jsonObject.toString());
                    }
                });
                break;
            }

            // Unknown async types are answered with code -1 so the caller's task does not wait
            // forever.
            default: {
                JSONObject jsonObject = new JSONObject();
                JsonUtils.put(jsonObject, "code", -1);
                JsonUtils.put(jsonObject, "message", "no such async bridge method");
                handlerCallbackInEngineThread(handler, taskId, -1, jsonObject.toString(), callback);
                break;
            }
        }

    }

    /**
     * 注册引擎消息回调
     */
    public static void GumihoAndroid_EngineBridgeRegister(GumihoEngineBridgeCallback callback) {
        // Replaces any earlier engine callback; only the latest one receives messages.
        Log.d(TAG, "GumihoAndroid_EngineBridgeRegister ");
        GumihoBridge.mGumihoEngineBridgeCallback = callback;
    }

    /**
     * 向引擎发送消息
     */
    public static void sendMessageToEngine(String name, String msg) {

        // Delivers directly on the calling thread; nothing is queued while no engine callback is
        // registered.
        if (mGumihoEngineBridgeCallback != null) {
            mGumihoEngineBridgeCallback.onResult(name, msg);
        } else {
            Log.d(TAG, "GumihoAndroid_EngineBridgeRegister not register");
        }
    }

    /**
     * 向引擎发送消息
     */
    public static void sendMessageToEngine(String msg) {
        // Uses the fixed channel name "GumihoEngineMessage" for messages without a name.
        sendMessageToEngine("GumihoEngineMessage", msg);
    }

    /**
     * Posts rather than calls, so the callback runs later on the handler's Looper thread, even
     * when the result is ready immediately.
     */
    private static void handlerCallbackInEngineThread(Handler handler, final String taskId, final int errorCode, final String message, final GumihoBridgeCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(taskId, errorCode, message);
            }
        });
    }

    /**
     * Delegates to BridgeManager with a context that supplies the application context and
     * ActivityHolder's activity. The result is the returned object's toString.
     */
    public static String callSyncMethod(String syncMethodType, String params, String taskId) {
        return BridgeManager.getInstance().callSyncMethod(syncMethodType, params, taskId, new BridgeContext() {
            @Override
            public Context getContext() {
                // app context
                return ModuleManager.INSTANCE.getAppContext();
            }

            @Override
            public Activity getActivity() {
                return ActivityHolder.getActivity();
            }

            @Override
            public void onResult(int errorCode, String message) {
                // Sync results come back as the return value, so this context's onResult does
                // nothing.
                Log.d(TAG, "call sync method, callback will do nothing");
            }
        }).toString();
    }
    /**
     * Delegates to BridgeManager with a context whose onResult posts back to the Looper of the
     * thread that called this method.
     */
    public static void callAsyncMethod(String asyncMethodType, String params, String taskId, GumihoBridgeCallback callback) {
        Handler handler = new Handler(Looper.myLooper());
        BridgeManager.getInstance().callAsyncMethod(asyncMethodType, params, taskId, new BridgeContext() {
            @Override
            public Context getContext() {
                // app context
                return ModuleManager.INSTANCE.getAppContext();
            }

            @Override
            public Activity getActivity() {
                return ActivityHolder.getActivity();
            }

            @Override
            public void onResult(int errorCode, String message) {
                // Routes every BridgeManager result through the handler, so the engine callback
                // runs on the original calling thread.
                handlerCallbackInEngineThread(handler, taskId, errorCode, message, callback);
            }
        });
    }
}
