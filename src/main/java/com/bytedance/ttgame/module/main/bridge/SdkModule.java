/*
 * Exposes SDK features to the game side over a named bridge tunnel: each @GBridgeMethod binds a
 * call name to a method that forwards to the Rocket singleton or, for init, to the initial-ability
 * provider. Synchronous calls return a value directly, while asynchronous ones answer either once
 * through the caller's GBridgeContext or repeatedly through named events, which are registered on
 * the tunnel before the SDK call that will send them. Initialization is the stateful part: the
 * first init call across all instances polls the provider's status with a timer, and later calls
 * start a fresh SDK init guarded by a per-call timeout timer kept in a map keyed by a random id.
 * The constructor also listens once for a local device-info broadcast and relays the new ids as an
 * event.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.main.internal.HeadsetPluggedResult;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.module.main.bridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkModule implements BaseModule {

    /**
     * Public event names that this module sends on its tunnel; each is registered with
     * GBridgeManager before the first send that uses it.
     */
    public static final String GSDK_ON_REPORT_ALOG_BY_USERS_EVENT = "onReportALogByUsersEvent";
    public static final String SDK_DEVICE_INFO_UPDATE_EVENT = "deviceInfoUpdateEvent";
    public static final String SDK_FETCH_DEVICE_ID_RESULT_EVENT = "fetchDeviceInfoResultEvent";

    /**
     * Event names for the permission, privacy, battery and headset results, used only inside this
     * module.
     */
    private static final String GSDK_REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
    private static final String GSDK_PRIVATE_RESULT = "privacyResult";
    private static final String GSDK_BATTERY_REGISTER_RESULT = "batteryRegisterResult";
    private static final String GSDK_HEADSET_REGISTER_RESULT = "headsetRegisterResult";

    /**
     * Both init timers run for 59 * 1000 = 59000 ms with a 2 * 1000 = 2000 ms tick, which gives
     * the first-init poller about 29 chances to see a finished status before it reports a timeout.
     */
    private static final int MAX_CHECK_INIT_TIME_OUT = 59 * 1000;
    private static final int CHECK_INIT_INTERVAL = 2 * 1000;

    /**
     * Timer for the very first init call; it is created only when the provider still reports the
     * in-progress status at that moment.
     */
    private CountDownTimer mFirstInitCountDownTimer;
    /**
     * Timeout timers for later init calls, keyed by the random id made in init; an entry is
     * removed either by the init callback or by the timer's own onFinish, whichever runs first.
     */
    private Map<String, CountDownTimer> mInitCountDownTimers = new HashMap<>();

    /**
     * Tunnel name passed to every registerEvent and sendEvent call and returned by
     * getBridgeTunnel.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;
    private IInitialAbilityProvider mInitialAP;

    // 是否为第一次 init 调用
    private static volatile boolean sIsFirstInit = true;

    /**
     * The fields must be assigned before the broadcast registration, because
     * registerDeviceInfoUpdateBroadcast reads both mTunnel and mApplication.
     */
    public SdkModule(String tunnel, IApplicationProvider application, IInitialAbilityProvider initialAp) {
        mTunnel = tunnel;
        mApplication = application;
        this.mInitialAP = initialAp;
        registerDeviceInfoUpdateBroadcast();
    }

    /**
     * Registers the device-info event on the tunnel first, so the receiver can send it as soon as
     * a broadcast arrives; the receiver is bound to the application's LocalBroadcastManager for
     * the single action string below.
     */
    private void registerDeviceInfoUpdateBroadcast() {
        GBridgeManager.registerEvent(mTunnel, SDK_DEVICE_INFO_UPDATE_EVENT);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication.getApplication());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GSDK_deviceInfo_update_notification");
        localBroadcastManager.registerReceiver(deviceInfoUpdateBroadcastReceiver, intentFilter);
    }

    /**
     * One-shot receiver: it relays the ids from the first matching broadcast and then unregisters
     * itself, so later broadcasts do not reach this module instance.
     */
    private final BroadcastReceiver deviceInfoUpdateBroadcastReceiver = new BroadcastReceiver() {
        private static final String TAG = "UnityDeviceInfoUpdate";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The ids are read fresh from Rocket at receipt time rather than from the intent, so
            // the event carries whatever values the SDK holds when the broadcast is delivered.
            String did = Rocket.getInstance().getDeviceID(context);
            String iid = Rocket.getInstance().getInstallID(context);
            SdkLog.d(TAG, "onReceive broadcast, did: " + did);
            String appId  = Rocket.getInstance().getSDKConfig().appId;
            // A short toast with the device id is shown only for these two app ids and only while
            // debug mode is on; every other app goes straight to sending the event.
            if(("1782".equals(appId) || "1878".equals(appId)) && Rocket.getInstance().isDebugEnable()){
                Toast.makeText(context, "Unity收到广播了，Did: "+ did, Toast.LENGTH_SHORT).show();
            }
            sendDeviceInfoUpdateEvent(did, iid);
            // Unregistering after the send keeps the event to one per instance;
            // LocalBroadcastManager.getInstance resolves to the application-wide instance, so the
            // context given to onReceive reaches the same manager that was used for registration.
            unregisterDeviceInfoUpdateBroadcast(context);
        }

        // Sends a JSON object with deviceID and installID on the tunnel's device-info event.
        private void sendDeviceInfoUpdateEvent(String did, String iid) {
            JSONObject object = new JSONObject();
            BaseModule.add(object, "deviceID", did);
            BaseModule.add(object, "installID", iid);
            GBridgeManager.sendEvent(mTunnel, SDK_DEVICE_INFO_UPDATE_EVENT, object);
        }

        private void unregisterDeviceInfoUpdateBroadcast(Context context) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if(deviceInfoUpdateBroadcastReceiver != null){
                localBroadcastManager.unregisterReceiver(deviceInfoUpdateBroadcastReceiver);
            }
        }
    };

    /**
     * Answers the caller once through bridgeContext with at least a code and message. The first
     * call in the process reuses the init already running inside the SDK (via the provider's
     * status); every later call triggers a new provider init with its own timeout timer.
     */
    @GBridgeMethod(callName = "requestSDKInit")
    public void init(@GBridgeParam GBridgeContext bridgeContext) {

        SdkLog.v("SdkInteraction", "init, firstInit: %s", sIsFirstInit);
        // First call: no new init is started, only the provider's current status is observed.
        if (sIsFirstInit) {
            Pair<Integer, String> initResult = mInitialAP.getInitResult();
            // This is a reference comparison, so it holds only when getInitResult returns the very
            // same STATUS_INITING pair object; any other pair, even one with equal contents, is
            // treated as a finished result and sent back at once.
            if (initResult == IInitialAbilityProvider.STATUS_INITING) {
                mFirstInitCountDownTimer = new FirstInitCountDownTimer(bridgeContext);
                mFirstInitCountDownTimer.start();
            } else {
                // 初始化已结束，直接返回给unity。
                SdkLog.v("SdkInteraction", "sdk internal has inited finished, it doesn't need " +
                        "start CounDowntimer to check.");

                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", initResult.first);
                BaseModule.add(retObj, "message", initResult.second);
                bridgeContext.callBackResult(retObj);
            }
            // Cleared in both sub-branches, so the second call takes the else path even if the
            // first-init timer is still polling.
            sIsFirstInit = false;
        } else {
            // A 32-character hex id with the dashes stripped; it ties this call's init callback to
            // its own timeout timer in mInitCountDownTimers.
            String uuId = UUID.randomUUID().toString().replace("-", "");
            InitCallback initCallback = new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    // Success is reported with the provider's fixed success pair rather than with
                    // anything from InitResult.
                    initFinish(new GSDKError(mInitialAP.STATUS_INIT_SUCCESS.first, mInitialAP.STATUS_INIT_SUCCESS.second));
                }

                @Override
                public void onFailed(GSDKError gsdkError) {
                    // A null error is replaced by a fixed fallback code and message, so initFinish
                    // can always read its getters.
                    if (gsdkError == null) {
                        gsdkError = new GSDKError(-909999, "gsdkError is null.");
                    }

                    initFinish(gsdkError);
                }

                // Sends the full error shape (code, message, extra code and message, additional
                // info) and then cancels and removes this call's timer so it cannot later report a
                // timeout.
                private void initFinish(GSDKError error) {
                    JSONObject retObj = new JSONObject();
                    BaseModule.add(retObj, "code", error.getCode());
                    BaseModule.add(retObj, "message", error.getMessage());
                    BaseModule.add(retObj, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(retObj, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(retObj, "additionalInfo", error.getAdditionalInfo());
                    bridgeContext.callBackResult(retObj);

                    // The timer is absent when its onFinish has already run and removed it; the
                    // lookup then returns null and nothing is cancelled.
                    CountDownTimer initTimer = mInitCountDownTimers.get(uuId);
                    if (initTimer != null) {
                        initTimer.cancel();
                        mInitCountDownTimers.remove(uuId);
                    }
                }
            };

            // The timer is started and stored before initSdk is called, so even if the callback
            // runs synchronously inside initSdk it finds the timer and cancels it.
            CountDownTimer countDownTimer = new InitCountDownTimer(uuId, bridgeContext);
            countDownTimer.start();
            mInitCountDownTimers.put(uuId, countDownTimer);

            // The callback from here is the only path to a success or failure result for this
            // call; the stored timer only covers the case where no callback arrives within 59000
            // ms.
            mInitialAP.initSdk(initCallback);
        }
    }

    /**
     * Results go out on the fetch-device-info event rather than through bridgeContext, so the game
     * side must listen for that event; the bridge context is not used.
     */
    @GBridgeMethod(callName = "fetchDeviceInfo")
    public void fetchDeviceInfo(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("timeout") long timeout) {
        // Zero or negative timeouts fall back to 5000 ms; for example 0 becomes 5000, while 3000
        // is passed through unchanged.
        if (timeout <= 0) {
            timeout = 5000;
        }
        GBridgeManager.registerEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT);
        Rocket.getInstance().fetchDeviceInfo(timeout, new GSDKDeviceInfoUpdateCallback() {
            @Override
            public void onSuccess(String deviceId, String installId) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", 0);
                BaseModule.add(retObj, "message", "success");
                BaseModule.add(retObj, "deviceID", deviceId);
                BaseModule.add(retObj, "installID", installId);
                GBridgeManager.sendEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT, retObj);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", errorCode);
                BaseModule.add(retObj, "message", errorMsg);
                BaseModule.add(retObj, "extraErrorCode", errorCode);
                BaseModule.add(retObj, "extraErrorMessage", errorMsg);
                GBridgeManager.sendEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT, retObj);
            }
        });
    }

    /**
     * Copies each top-level key of the config object into a HashMap and hands it to
     * IRocketApi.setSDKConfig; nested objects and arrays are passed as the JSON values returned by
     * get, not converted.
     */
    @GBridgeMethod(callName = "setConfigurationDictionary")
    public void setConfigurationDictionary(@GBridgeParam("config") JSONObject config) {
        SdkLog.v("SdkInteraction", "setConfigurationDictionary, config: %s", String.valueOf(config));
        // Null, key-less (names() is null for an empty JSONObject) or zero-length input is logged
        // and ignored, so setSDKConfig is never called with an empty map.
        if (config == null || config.names() == null || config.names().length() <= 0) {
            SdkLog.v("SdkInteraction", "setConfigurationDictionary, config is empty");
            return;
        }

        try {
            HashMap<String, Object> map = new HashMap<>();
            // For example {"a":1,"b":"x"} produces a map {a=1, b="x"} in the iteration order of
            // names().
            for (int i = 0; i < config.names().length(); i++) {
                String key = config.names().getString(i);
                map.put(key, config.get(key));
            }
            Rocket.getInstance().getComponent(IRocketApi.class).setSDKConfig(map);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.e("SdkInteraction", "setConfigurationDictionary, meet JSONException: "
                    + Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Synchronous getter: the bridge receives the return value directly; the application context
     * from the provider is passed to the SDK.
     */
    @GBridgeMethod(callName = "requestAppId", sync = true)
    public String getAppId() {
        SdkLog.i("SdkInteraction", "getAppId");
        return Rocket.getInstance().getComponent(IRocketApi.class).getAppId(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestDeviceId", sync = true)
    public String getDeviceId() {
        SdkLog.i("SdkInteraction", "getDeviceId");
        return Rocket.getInstance().getDeviceID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestSdkOpenId", sync = true)
    public String getSdkOpenId() {
        SdkLog.i("SdkInteraction", "getSdkOpenId");
        return Rocket.getInstance().getSdkOpenId(mApplication.getApplication());
    }

    /**
     * Same pattern as the other synchronous id getters, reading the install id through IRocketApi.
     */
    @GBridgeMethod(callName = "requestInstallId", sync = true)
    public String getInstallId() {
        SdkLog.v("SdkInteraction", "getInstallId");
        return Rocket.getInstance().getComponent(IRocketApi.class).getInstallID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getChannel", sync = true)
    public String getChannel() {
        SdkLog.i("SdkInteraction", "getChannel");
        return Rocket.getInstance().getComponent(IRocketApi.class).getChannel(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getChannelOp", sync = true)
    public String getChannelOp() {
        SdkLog.i("SdkInteraction", "getChannelOp");
        return Rocket.getInstance().getComponent(IRocketApi.class).getChannelOp(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getPayChannelOp", sync = true)
    public String getPayChannelOp() {
        SdkLog.i("SdkInteraction", "getPayChannelOp");
        return Rocket.getInstance().getComponent(IRocketApi.class).getPayChannelOp(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getGSDKVersion", sync = true)
    public String getGSDKVersion() {
        SdkLog.i("SdkInteraction", "getGSDKVersion");
        return Rocket.getInstance().getComponent(IRocketApi.class).getGSDKVersion();
    }

    /**
     * The permissions list must be non-null, since its size is read directly. Results arrive as
     * two separate events, one for the permission outcome and one for the privacy check, and
     * either may be sent depending on what the SDK reports.
     */
    @GBridgeMethod(callName = "requestPermission")
    public void requestPermission(@GBridgeParam GBridgeContext context,
                                  @GBridgeParam("permissions") List<String> permissionsList) {
        SdkLog.i("SdkInteraction", "start to call requestPermission");
        Activity activity = mApplication.getCurrentActivity();
        // The list is copied into a String array because the SDK API takes String[].
        String[] permissions = new String[permissionsList.size()];
        permissionsList.toArray(permissions);

        // Both events are registered before the request so whichever callback fires first can send
        // at once.
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT);
        GBridgeManager.registerEvent(mTunnel, GSDK_PRIVATE_RESULT);

        Rocket.getInstance().getComponent(IRocketApi.class).requestPermission(activity, permissions, new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(boolean allGranted, String[] permissions, int[] grantResults) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", 0);
                BaseModule.add(retObj, "message", "onPermissionRequest");
                BaseModule.add(retObj, "isAllGranted", allGranted);
                // The permissions and grant codes are sent as JSON strings produced by JsonMapper,
                // with grantResults boxed to Integer[] first; for example {0, -1} becomes an
                // Integer array of 0 and -1 before mapping.
                BaseModule.add(retObj, "permissions", JsonMapper.toJson(permissions));
                BaseModule.add(retObj, "grantResults", JsonMapper.toJson(toObject(grantResults)));
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT, retObj);
                SdkLog.i("SdkInteraction", "requestPermission onPermissionRequest callback");
            }

            @Override
            public void onPrivacyResult(boolean isNeedVerify, boolean result) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", 0);
                BaseModule.add(retObj, "message", "onPrivacyResult");
                BaseModule.add(retObj, "isNeedVerify", isNeedVerify);
                BaseModule.add(retObj, "verifyResult", result);
                GBridgeManager.sendEvent(mTunnel, GSDK_PRIVATE_RESULT, retObj);
                SdkLog.i("SdkInteraction", "requestPermission onPrivacyResult callback");
            }
        });

    }

    /**
     * Any exception from the tracking call is caught and logged with the event name and params, so
     * it never propagates back over the bridge.
     */
    @GBridgeMethod(callName = "requestTrackEvent")
    public void onEvent(@GBridgeParam("eventName") String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
        try {
            SdkLog.v("SdkInteraction", "onEvent, eventName:" + eventName + "， params:" + eventParams);
            Rocket.getInstance().getComponent(IRocketApi.class).onEvent(eventName, eventParams);
        } catch (Exception e) {
            SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  " + "eventName:" + eventName + "  " + "param:" + eventParams);
        }
    }

    /**
     * The data object must be non-null; missing keys yield an empty event name and null objects
     * from the opt getters, which are forwarded as they are.
     */
    @GBridgeMethod(callName = "requestGMLogEvent")
    public void monitorEvent(@GBridgeParam("data") JSONObject data) {
        SdkLog.v("SdkInteraction", "requestGMLogEvent:" + data);
        String event = data.optString("event");
        JSONObject metric = data.optJSONObject("metric");
        JSONObject category = data.optJSONObject("category");
        JSONObject extraValue = data.optJSONObject("extraValue");
        // Argument order here is metric then category, unlike sdkMonitorEvent below, which passes
        // category before metric.
        Rocket.getInstance().getComponent(IRocketApi.class).monitorEvent(event, metric, category, extraValue);
    }

    /**
     * Unpacks event, category, metric and extra from one JSON object; data must be non-null for
     * the opt getters to run.
     */
    @GBridgeMethod(callName = "requestSdkMonitorEvent")
    public void sdkMonitorEvent(@GBridgeParam("data") JSONObject data) {
        SdkLog.v("SdkInteraction", "requestSdkMonitorEvent:" + data);
        String event = data.optString("event");
        JSONObject category = data.optJSONObject("category");
        JSONObject metric = data.optJSONObject("metric");
        JSONObject extra = data.optJSONObject("extra");
        Rocket.getInstance().getComponent(IRocketApi.class).sdkMonitorEvent(event, category, metric, extra);
    }

    /**
     * Replies once through bridgeContext; success and failure replies have different keys, so the
     * caller tells them apart by the presence of isEmulator versus code.
     */
    @GBridgeMethod(callName = "requestIsEmulator")
    public void isEmulator(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isEmulator");
        Rocket.getInstance().isEmulator(new IEmulatorCallback<java.lang.Boolean>() {
            @Override
            public void onSuccess(java.lang.Boolean isEmulator, String emulatorBrand) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "isEmulator", isEmulator);
                BaseModule.add(retObj, "emulatorBrand", emulatorBrand);
                bridgeContext.callBackResult(retObj);
                SdkLog.i("SdkInteraction", "isEmulator onSuccess callback");
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", gsdkError.getCode());
                BaseModule.add(retObj, "message", gsdkError.getMessage());
                BaseModule.add(retObj, "extraErrorCode", gsdkError.getExtraErrorCode());
                BaseModule.add(retObj, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                BaseModule.add(retObj, "additionalInfo", gsdkError.getAdditionalInfo());
                bridgeContext.callBackResult(retObj);
                SdkLog.i("SdkInteraction", "isEmulator onFailed callback");
            }
        });
    }

    /**
     * Forwards the language string unchanged; no result is sent back.
     */
    @GBridgeMethod(callName = "requestSetLanguage")
    public void changeLanguage(@GBridgeParam("language") String language) {
        Rocket.getInstance().changeLanguage(mApplication.getApplication(), language);
    }

    /**
     * Returns the SDK's integer network state synchronously.
     */
    @GBridgeMethod(callName = "requestCurrentNetState", sync = true)
    public int acquireCurrentNetState() {
        SdkLog.v("SdkInteraction", "NetState requestCurrentNetState");
        return Rocket.getInstance().getComponent(IRocketApi.class).getCurrentNetState(mApplication.getApplication());
    }

    /**
     * Passes the patch version string to the SDK with the application context; nothing is
     * returned.
     */
    @GBridgeMethod(callName = "setGMPatchVersion")
    public void setGMPatchVersion(@GBridgeParam("version") String version) {
        SdkLog.v("SdkInteraction", "setGMPatchVersion----version=" + version);
        Rocket.getInstance().setPatchVersion(mApplication.getApplication(), version);
    }

    @GBridgeMethod(callName = "setGameInfo")
    public void setGameInfo(@GBridgeParam("gameInfo") JSONObject gameInfo) {
        SdkLog.i("SdkInteraction", "setGameInfo");
        Rocket.getInstance().getComponent(IRocketApi.class).setGameInfo(mApplication.getApplication(), gameInfo);
    }

    /**
     * Uses the current activity rather than the application, since the SDK's launch-event call
     * takes an Activity.
     */
    @GBridgeMethod(callName = "requestLaunchEvent")
    public void requestLaunchEvent() {
        SdkLog.i("SdkInteraction", "requestLaunchEvent");
        Rocket.getInstance().getComponent(IRocketApi.class).onLaunchEvent(mApplication.getCurrentActivity());
    }

    /**
     * Boxes each int into an Integer in the same order; an empty input gives an empty array.
     */
    private Integer[] toObject(int[] intArray) {//将基本数组转换成包装类
        Integer[] result = new Integer[intArray.length];

        for (int i = 0; i < intArray.length; i++) {
            result[i] = intArray[i];
        }
        return result;
    }

    /**
     * Registers the battery event, then hands the SDK a callback that sends the boolean status on
     * that event at each state change, until batteryUnregisterReciver is called.
     */
    @GBridgeMethod(callName = "batteryRegisterReceiver")
    public void batteryRegisterReceiver() {
        SdkLog.i("SdkInteraction", "batteryRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT);
        Rocket.getInstance().batteryRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
            @Override
            public void stateChanged(boolean status) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "status", status);
                GBridgeManager.sendEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT, retObj);
                SdkLog.v("SdkInteraction", "start to send battery status changed:" + status);
            }
        });
    }

    /**
     * Stops the SDK's battery callbacks; the bridge event registration is left in place.
     */
    @GBridgeMethod(callName = "batteryUnregisterReciver")
    public void batteryUnregisterReciver() {
        SdkLog.i("SdkInteraction", "batteryUnregisterReciver");
        Rocket.getInstance().batteryUnregisterReceiver(mApplication.getApplication());
    }

    /**
     * Synchronous battery queries that read from the SDK on each call rather than from the event
     * stream.
     */
    @GBridgeMethod(callName = "isCharging", sync = true)
    public boolean isCharging() {
        SdkLog.i("SdkInteraction", "isCharging");
        return Rocket.getInstance().isCharging(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getBatteryLevel", sync = true)
    public double getBatteryLevel() {
        SdkLog.i("SdkInteraction", "getBatteryLevel");
        return Rocket.getInstance().getBatteryLevel(mApplication.getApplication());
    }

    /**
     * Same pattern as the battery receiver: the event is registered first and the SDK callback
     * sends each headset status change on it.
     */
    @GBridgeMethod(callName = "headsetRegisterReceiver")
    public void headsetRegisterReceiver() {
        SdkLog.i("SdkInteraction", "headsetRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT);
        Rocket.getInstance().headsetRegisterReceiver(mApplication.getApplication(), (new StateChangedCallback() {
            @Override
            public void stateChanged(boolean status) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "status", status);
                GBridgeManager.sendEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT, retObj);
                SdkLog.v("SdkInteraction", "start to send headset status changed:" + status);
            }
        }));
    }

    /**
     * Stops headset change callbacks; as with the battery receiver, the event registration stays.
     */
    @GBridgeMethod(callName = "headsetUnregisterReciver")
    public void headsetUnregisterReciver() {
        SdkLog.i("SdkInteraction", "headsetUnregisterReciver");
        Rocket.getInstance().headsetUnregisterReceiver(mApplication.getApplication());
    }

    /**
     * Unlike the headset receiver this is a single query answered once through bridgeContext,
     * using the current activity.
     */
    @GBridgeMethod(callName = "isHeadsetPlugged")
    public void isHeadsetPlugged(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "isHeadsetPlugged");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().isHeadsetPlugged(activity, new ICallback<HeadsetPluggedResult>() {
            @Override
            public void onSuccess(HeadsetPluggedResult data) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "isPlugged", data.isPlugged);
                bridgeContext.callBackResult(retObj);
                SdkLog.i("SdkInteraction", "isHeadsetPlugged onSuccess callback");
            }

            @Override
            public void onFailed(HeadsetPluggedResult data) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "code", data.gsdkError.getCode());
                BaseModule.add(retObj, "message", data.gsdkError.getMessage());
                BaseModule.add(retObj, "extraErrorCode", data.gsdkError.getExtraErrorCode());
                BaseModule.add(retObj, "extraErrorMessage", data.gsdkError.getExtraErrorMessage());
                BaseModule.add(retObj, "additionalInfo", data.gsdkError.getAdditionalInfo());
                bridgeContext.callBackResult(retObj);
                SdkLog.i("SdkInteraction", "isHeadsetPlugged onFailed callback");
            }
        });
    }

    /**
     * Reads the brightness for the current activity and returns it synchronously as a float.
     */
    @GBridgeMethod(callName = "getScreenBrightness", sync = true)
    public float getScreenBrightness() {
        SdkLog.i("SdkInteraction", "getScreenBrightness");
        Activity activity = mApplication.getCurrentActivity();
        return Rocket.getInstance().getScreenBrightness(activity);
    }

    @GBridgeMethod(callName = "setScreenBrightness")
    public void setScreenBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i("SdkInteraction", "setScreenBrightness");
        Activity activity = mApplication.getCurrentActivity();
        // The bridge delivers a double, which is narrowed to float here; for example 0.75 becomes
        // 0.75f.
        Rocket.getInstance().setScreenBrightness(activity, (float) brightness);
    }

    @GBridgeMethod(callName = "getClientDID", sync = true)
    public String getClientDID() {
        SdkLog.i("SdkInteraction", "getClientDID");
        return Rocket.getInstance().getClientDID(mApplication.getApplication());
    }

    /**
     * Same narrowing as setScreenBrightness, applied through the SDK's window-level setter for the
     * current activity.
     */
    @GBridgeMethod(callName = "setCurrentWindowBrightness")
    public void setCurrentWindowBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i("SdkInteraction", "setCurrentWindowBrightness");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().setCurrentWindowBrightness(activity, (float) brightness);
    }

    @GBridgeMethod(callName = "getCurrentWindowBrightness", sync = true)
    public float getCurrentWindowBrightness() {
        SdkLog.i("SdkInteraction", "getCurrentWindowBrightness");
        Activity activity = mApplication.getCurrentActivity();
        return Rocket.getInstance().getCurrentWindowBrightness(activity);
    }

    /**
     * The environment switches below each forward one flag to the SDK, and the matching SdkIs...
     * getters read the current value back synchronously.
     */
    @GBridgeMethod(callName = "setDebug")
    public void setDebug(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setDebug");
        Rocket.getInstance().setDebug(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "setBOEEnable")
    public void setBOEEnable(@GBridgeParam("enable") boolean enable, @GBridgeParam("boeHeader") String boeHeader) {
        SdkLog.i("SdkInteraction", "setBOEEnable");
        Rocket.getInstance().setBOEEnable(mApplication.getApplication(), enable, boeHeader);
    }

    @GBridgeMethod(callName = "setSandboxEnable")
    public void setSandboxEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setSandboxEnable");
        Rocket.getInstance().setSandboxEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "setRNDebugEnable")
    public void setRNDebugEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setRNDebugEnable");
        Rocket.getInstance().setRNDebugEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "SdkIsDebugEnable", sync = true)
    public boolean isDebugEnable() {
        SdkLog.i("SdkInteraction", "isDebugEnable");
        return Rocket.getInstance().isDebugEnable();
    }

    @GBridgeMethod(callName = "SdkIsBOEEnable", sync = true)
    public boolean isBOEEnable() {
        SdkLog.i("SdkInteraction", "isBOEEnable");
        return Rocket.getInstance().isBOEEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsSandboxEnable", sync = true)
    public boolean isSandboxEnable() {
        SdkLog.i("SdkInteraction", "isSandboxEnable");
        return Rocket.getInstance().isSandboxEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsRNDebugEnable", sync = true)
    public boolean isRNDebugEnable() {
        SdkLog.i("SdkInteraction", "isRNDebugEnable");
        return Rocket.getInstance().isRNDebugEnable(mApplication.getApplication());
    }

    /**
     * Tunnel name given at construction, the same one used for every event this module registers
     * and sends.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Same guarded pattern as onEvent, but routed to the SDK's internal event tracker.
     */
    @GBridgeMethod(callName = "requestTrackSDKEvent")
    public void requestTrackSDKEvent(@GBridgeParam("eventName") String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
        try {
            SdkLog.v("SdkInteraction", "requestTrackSDKEvent, eventName:" + eventName + "， params:" + eventParams);
            Rocket.getInstance().getComponent(IRocketApi.class).requestTrackSDKEvent(eventName, eventParams);
        } catch (Exception e) {
            SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  " + "eventName:" + eventName + "  " + "param:" + eventParams);
        }
    }

    /**
     * Returns the SDK's integer result for the current activity synchronously.
     */
    @GBridgeMethod(callName = "getScreenIsAnomalous", sync = true)
    public int getScreenIsAnomalous() {
        SdkLog.v("SdkInteraction", "getScreenIsAnomalous");
        return Rocket.getInstance().getComponent(IRocketApi.class).isAnomalous(mApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "isPCAndroidGameEnv", sync = true)
    public boolean isPCAndroidGameEnv() {
        SdkLog.v("SdkInteraction", "isPCAndroidGameEnv");
        return Rocket.getInstance().getComponent(IRocketApi.class).isPCAndroidGameEnv();
    }

    /**
     * Converts the SDK's permission map into a JSON string with string keys and 1 or 0 values; for
     * example {3=true, 5=false} becomes {"3":1,"5":0}.
     */
    @GBridgeMethod(callName = "getAllPermissionsStates", sync = true)
    public String getAllPermissionsStates() {
        SdkLog.v("SdkInteraction", "getAllPermissionsStates");
        Map<Integer, java.lang.Boolean> map =
                Rocket.getInstance().getComponent(IRocketApi.class).getAllPermissionsStates(mApplication.getApplication());
        JSONObject jsonObject = new JSONObject();
        // A null or empty map gives the string "{}".
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<Integer, java.lang.Boolean> entry : map.entrySet()) {
                try {
                    // A null Boolean value throws on unboxing; the catch logs it and skips only
                    // that entry, so the other entries are still written.
                    jsonObject.put(entry.getKey().toString(), entry.getValue() ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLog.v("SdkInteraction", "getAllPermissionsStates JSONObject fail");
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Forwards the integer permission id and new state; no result is sent back.
     */
    @GBridgeMethod(callName = "changePermissionState")
    public void changePermissionState(@GBridgeParam("permission") int permission, @GBridgeParam("newState") boolean newState) {
        SdkLog.v("SdkInteraction", "changePermissionState: permission: " + permission + "newState: " + newState);
        Rocket.getInstance().getComponent(IRocketApi.class).changePermissionState(mApplication.getApplication(), permission, newState);
    }

    /**
     * Returns the latest cloud-request record from the DAO this provider calls Luffy, wrapped
     * under the key requestCloudInfo.
     */
    @GBridgeMethod(callName = "requestCloudInfoFromLuffy", sync = true)
    public JSONObject getRequestCloudInfoFromLuffy() {
        SdkLog.v("SdkInteraction", "requestCloudInfoFromLuffy");
        RequestCloudDao requestCloudDao = Rocket.getInstance().getComponent(ICloudService.class).getLuffyDaoImpl();
        RequestCloudData requestCloudData = null;
        // When the DAO is absent the record stays null, and null is what gets passed to
        // JsonMapper.
        if (requestCloudDao != null) {
            requestCloudData = requestCloudDao.getLastWithThread();
        }

        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "requestCloudInfo", JsonMapper.toJson(requestCloudData));
        return jsonObject;
    }

    /**
     * Identical to getRequestCloudInfoFromLuffy except that the record comes from the DB DAO.
     */
    @GBridgeMethod(callName = "requestCloudInfoFromDB", sync = true)
    public JSONObject getRequestCloudInfoFromDB() {
        SdkLog.v("SdkInteraction", "requestCloudInfoFromDB");
        RequestCloudDao requestCloudDao = Rocket.getInstance().getComponent(ICloudService.class).getDBDaoImpl();
        RequestCloudData requestCloudData = null;
        if (requestCloudDao != null) {
            requestCloudData = requestCloudDao.getLastWithThread();
        }
        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "requestCloudInfo", JsonMapper.toJson(requestCloudData));
        return jsonObject;
    }

    /**
     * Returns the SDK's recorded application start time as a long.
     */
    @GBridgeMethod(callName = "getLaunchTimeStamp", sync = true)
    public long getApplicationStartTime() {
        SdkLog.v("SdkInteraction", "getApplicationStartTime");
        return Rocket.getInstance().getApplicationStartTime();
    }

    /**
     * Stores the given player device id in the SDK; getPlayerDeviceId reads it back.
     */
    @GBridgeMethod(callName = "setPlayerDeviceId", sync = true)
    public void setPlayerDeviceId(@GBridgeParam("playerDeviceId") String deviceId) {
        SdkLog.i("SdkInteraction", "setPlayerDeviceId");
        Rocket.getInstance().setPlayerDeviceId(deviceId);
    }

    @GBridgeMethod(callName = "getPlayerDeviceId", sync = true)
    public String getPlayerDeviceId() {
        SdkLog.i("SdkInteraction", "getPlayerDeviceId");
        return Rocket.getInstance().getPlayerDeviceId();
    }

    /**
     * The result is sent on the report-log event, not through a bridge context, so the event is
     * registered before the upload starts.
     */
    @GBridgeMethod(callName = "reportALogByUsers")
    public void uploadLog(@GBridgeParam("data") JSONObject data) {
        SdkLog.v("SdkInteraction", "reportALogByUsers");
        GBridgeManager.registerEvent(mTunnel, GSDK_ON_REPORT_ALOG_BY_USERS_EVENT);
        // Missing time keys default to 0 from optLong, and a missing scene gives an empty string,
        // all passed through as is.
        long startTime = data.optLong("startTime");
        long endTime = data.optLong("endTime");
        String scene = data.optString("scene");
        // The callback sends the success flag and the number of uploaded files on the registered
        // event.
        Rocket.getInstance().getComponent(IRocketApi.class).uploadLog(startTime, endTime, scene, new IGLogUploadCallback() {
            @Override
            public void onCallback(boolean isSuccess, int fileCount) {
                JSONObject retObj = new JSONObject();
                BaseModule.add(retObj, "isSuccess", isSuccess);
                BaseModule.add(retObj, "fileCount", fileCount);
                GBridgeManager.sendEvent(mTunnel, GSDK_ON_REPORT_ALOG_BY_USERS_EVENT, retObj);
            }
        });
    }

    /**
     * Polls the provider's status on each tick during the first init and replies once, either with
     * the finished result or with the timeout status from onFinish.
     */
    private class FirstInitCountDownTimer extends CountDownTimer {

        /**
         * Context of the first init call; the only target for this timer's reply.
         */
        GBridgeContext mBridgeContext;

        public FirstInitCountDownTimer(GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            this.mBridgeContext = bridgeContext;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses the same reference comparison as init, so only the exact STATUS_INITING object
            // counts as still running.
            Pair<Integer, String> initResult = mInitialAP.getInitResult();
            if (initResult == mInitialAP.STATUS_INITING) {
                SdkLog.v("SdkInteraction", "sdk is initing.");
            } else {

                JSONObject retObj = new JSONObject();
                SdkLog.v("SdkInteraction", "sdk internal has inited finished, " +
                        "it doesn't need to continue to check.");

                BaseModule.add(retObj, "code", initResult.first);
                BaseModule.add(retObj, "message", initResult.second);
                mBridgeContext.callBackResult(retObj);

                // Cancelling after replying stops further ticks, so the finished result is sent on
                // the first tick that sees it.
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            SdkLog.v("SdkInteraction", "start FirstInitCounDowntimer to check is finish.");

            JSONObject retObj = new JSONObject();
            BaseModule.add(retObj, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(retObj, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);

            mBridgeContext.callBackResult(retObj);
        }
    }

    /**
     * Timeout guard for one later init call: it does nothing while running and replies with the
     * timeout status only if the init callback has not cancelled it first.
     */
    public class InitCountDownTimer extends CountDownTimer {

        String mUuid;

        GBridgeContext mBridgeContext;

        public InitCountDownTimer(String uuId, GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            mUuid = uuId;
            mBridgeContext = bridgeContext;
        }

        /**
         * No polling is needed here, since the init callback itself reports the result and cancels
         * this timer.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // NOOP
        }

        @Override
        public void onFinish() {
            SdkLog.v("SdkInteraction", "start InitCounDowntimer to check is finish, notify init timeout.");

            JSONObject retObj = new JSONObject();
            BaseModule.add(retObj, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(retObj, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);

            mBridgeContext.callBackResult(retObj);

            // Removing its own id lets a later init callback find no timer and skip the cancel.
            mInitCountDownTimers.remove(mUuid);
        }
    }
}
