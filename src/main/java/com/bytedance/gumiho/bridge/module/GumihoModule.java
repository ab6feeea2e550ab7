/*
 * Exposes React Native page services to the Unity engine over one bridge tunnel. Each
 * @GBridgeMethod handler looks up IRNService or IRNEngineService through ModuleManager, usually
 * passing the current Activity from ActivityLifeCycleUtil. Most handlers reply through their
 * GBridgeContext, either at once or from a listener when the service answers later. Replies are
 * maps or JSONObjects with "code" 0 for success and -1 for failure, or a boolean "status" for
 * window operations. registerReactNative also pushes each RN notification to the engine as a
 * GMRNUnityNotification event. getRNPages is the only synchronous handler and returns its JSON
 * string directly.
 */
package com.bytedance.gumiho.bridge.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gumiho.bridge.util.ActivityLifeCycleUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GumihoModule implements BaseModule {

    /**
     * Tunnel name fixed at construction and returned by getBridgeTunnel. registerReactNative also
     * registers and sends its event on this tunnel, and GumihoBridgeManager builds this module
     * with "tunnel_unity".
     */
    private final String mTunnel;
    private final static String TAG = "GumihoModule";
    /**
     * Event name that is both registered and sent on the tunnel; engine-side listeners must match
     * this exact string.
     */
    private static final String GMRNUnityNotification = "GMRNUnityNotification";

    public GumihoModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Forwards RN notifications to the engine as GMRNUnityNotification events.
     */
    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNative(@GBridgeParam(value = "astc_support") boolean astcSupport,
                                    @GBridgeParam(value = "unity_version") String unityVersion,
                                    @GBridgeParam GBridgeContext bridgeContext) {

        // The event is registered before the listener is installed, so it already exists on the
        // tunnel when the first notification is forwarded.
        GBridgeManager.registerEvent(mTunnel, GMRNUnityNotification);
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Notifications can arrive at any time after this call returns, and each one is turned
        // into a JSON event on the same tunnel.
        service.registerRNUnityNotificationListener(new IUnityNotificationListener() {
            @Override
            public void OnUnityRegisterUpdateListener(UnityMessage message) {
                // A null notification is dropped instead of being sent as an empty event.
                if (message == null) {
                    return;
                }
                Log.d(TAG, message.getMessage() + ", " + message.getAction());
                JSONObject args = new JSONObject();
                BaseModule.add(args, "action", message.getAction());
                BaseModule.add(args, "message", message.getMessage());
                BaseModule.add(args, "messageType", message.getMessageType());
                // The raw map's entries are copied into a JSON object with each key converted by
                // toString, so non-string keys still become names. For example, {"a"=1, 2="b"}
                // becomes {"a":1,"2":"b"}.
                Map params = message.getParams();
                JSONObject param = null;
                if (params != null) {
                    param = new JSONObject();
                    Iterator<Map.Entry<Object, Object>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Object, Object> entry = iterator.next();
                        BaseModule.add(param, entry.getKey().toString(), entry.getValue());
                    }
                }
                // When the message has no params map, an empty object is sent, so the event on
                // this path always carries a "params" object.
                if (param == null) {
                    param = new JSONObject();
                }
                BaseModule.add(args, "params", param);
                GBridgeManager.sendEvent(mTunnel, GMRNUnityNotification, args);
            }
        });

        // The reply goes out right after the listener is installed, before any notification, and
        // only confirms registration with code 0.
        final Map<String, Object> result = new HashMap<>();
        result.put("message", "init success");
        result.put("code", 0);
        bridgeContext.callBackResult(result);
    }

    @GBridgeMethod(callName = "initBundlePackages")
    public void initBundlePackages(@GBridgeParam GBridgeContext bridgeContext) {
        // The current Activity is passed as is, with no null check, and success is replied as soon
        // as the service call returns.
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        service.initBundlePackages(activity);
        final Map<String, Object> result = new HashMap<>();
        result.put("message", "initBundlePackages success");
        result.put("code", 0);
        bridgeContext.callBackResult(result);
    }

    @GBridgeMethod(callName = "updateGameConfig")
    public void updateGameConfig(@GBridgeParam(value = "roleId") String roleId,
                                 @GBridgeParam(value = "roleName") String roleName,
                                 @GBridgeParam(value = "serverId") String serverId,
                                 @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        // Only this handler checks for a missing Activity; without one it replies code -1 with
        // "activity is null" and skips the service.
        if (activity != null) {
            GmUploadInfo upgradeInfo = new GmUploadInfo.Builder()
                    .setRoleid(roleId)
                    .setServerId(serverId)
                    .setRolename(roleName)
                    .build();
            IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
            // The error callback does nothing, and the success reply below is sent as soon as the
            // call returns, so the engine's result does not depend on the service's outcome.
            service.updateGameConfig(activity, upgradeInfo, new IConfigListener() {
                @Override
                public void onReceiveErrorCode(GSDKError error) {

                }
            });
            final Map<String, Object> result = new HashMap<>();
            result.put("message", "updateGameConfig success");
            result.put("code", 0);
            bridgeContext.callBackResult(result);
        } else {
            final Map<String, Object> result = new HashMap<>();
            result.put("message", "activity is null");
            result.put("code", -1);
            bridgeContext.callBackResult(result);
        }

    }

    @GBridgeMethod(callName = "openFaceVerify")
    public void openFaceVerify(@GBridgeParam(value = "type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        // The reply comes only from the listener, either as the market list or as a network error,
        // so the engine waits until the service calls back.
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();

        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        service.openFaceVerify(activity, type, new IActivityListener() {
            @Override
            public void onMarketListGet(List<Map<String, String>> list) {
                // The list is wrapped as {"list": [...]} and round-tripped through Gson text into
                // a JSONObject. A null list becomes an empty one, giving the reply {"list":[]}.
                Map<String, Object> map = new HashMap<>();
                if (list == null) {
                    list = new ArrayList<>();
                }
                Gson gson = new Gson();
                map.put("list", list);
                String js = gson.toJson(map);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the Gson text cannot be parsed, an empty object is still replied, so the
                // callback always answers.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onNetworkError(GSDKError error) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -1);
                BaseModule.add(jsonObject, "message", error.toString());
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    @GBridgeMethod(callName = "openPage")
    public void openPage(@GBridgeParam(value = "url") String url,
                         @GBridgeParam(value = "inGameId") String inGameId,
                         @GBridgeParam(value = "params") String params,
                         @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        // params arrives as a JSON object string, and its top-level keys are copied into a map;
        // for example, '{"tab":2}' gives {tab=2}. Nested values stay as org.json objects rather
        // than Maps. Empty or malformed text leaves the map empty, and the service is still
        // called.
        Map<String, Object> pageParams = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    pageParams.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {

            }
        }
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Several callbacks reply. onPageCreated and onWindowCreated send code 0 with a window id,
        // while onFailed and onNetworkError send code -1 with a message; onClose and onMessage
        // send nothing.
        service.appOpenMarketUrl(activity, url, inGameId, pageParams, new IRNPageListener() {
            @Override
            public void onPageCreated() {
                // A page created without a window id is reported as window "0".
                Map<String, Object> result = new HashMap<>();
                result.put("code", 0);
                result.put("windowId", "0");
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onWindowCreated(String windowId) {
                Map<String, Object> result = new HashMap<>();
                result.put("code", 0);
                result.put("windowId", windowId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onClose(String windowId, String action) {

            }

            @Override
            public void onMessage(String windowId, String action, HashMap<String, Object> data, String callbackId) {

            }

            @Override
            public void onFailed(String error) {
                Map<String, Object> result = new HashMap<>();
                result.put("code", -1);
                result.put("message", error);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onNetworkError(GSDKError error) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -1);
                BaseModule.add(jsonObject, "message", error.toString());
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    @GBridgeMethod(callName = "closePage")
    public void closePage(@GBridgeParam(value = "windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // The reply is sent only when the service reports the close, with "status" holding its
        // boolean and no "code" field.
        service.closeRNWindow(activity, windowId, new WindowListener() {
            @Override
            public void onWindowClosed(boolean b) {
                Map<String, Object> result = new HashMap<>();
                result.put("status", b);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "hidePage")
    public void hidePage(@GBridgeParam(value = "windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Same reply shape as closePage: the service's boolean under "status", sent from the
        // callback.
        service.hideRNWindow(activity, windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean b) {
                Map<String, Object> result = new HashMap<>();
                result.put("status", b);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "showPage")
    public void showPage(@GBridgeParam(value = "windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Mirrors hidePage, calling showRNWindow instead.
        service.showRNWindow(activity, windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean b) {
                Map<String, Object> result = new HashMap<>();
                result.put("status", b);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "sendMessageToPage")
    public void sendMessageToPage(@GBridgeParam(value = "windowId") String windowId,
                                  @GBridgeParam(value = "event") String event,
                                  @GBridgeParam(value = "message") String message,
                                  @GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        // An empty or null event name is rejected with code -1 before the service is reached, and
        // a null message is sent as an empty string.
        if (!TextUtils.isEmpty(event)) {
            if (message == null) {
                message = "";
            }
            // Success is replied once sendEventToRN returns; windowId goes through unchecked.
            ModuleManager.INSTANCE.getService(IRNService.class).sendEventToRN(activity, event, message, windowId);
            Map<String, Object> result = new HashMap<>();
            result.put("code", 0);
            bridgeContext.callBackResult(result);
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("code", -1);
            result.put("message", "event is null");
            bridgeContext.callBackResult(result);
        }
    }

    /**
     * There is no GBridgeContext parameter, so the engine gets no reply, and the flag goes
     * straight to IRNEngineService.
     */
    @GBridgeMethod(callName = "setRNDebug")
    public void setRNDebug(@GBridgeParam(value = "rnDebug") boolean rnDebug) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNEngineService service = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        service.setRNDebug(rnDebug);
    }

    /**
     * Reads the flag from IRNEngineService, the same service setRNDebug writes to, and replies
     * with it under "status".
     */
    @GBridgeMethod(callName = "getRNDebug")
    public void getRNDebug(@GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNEngineService service = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        boolean rnDebug = service.getRNDebug();
        Map<String, Object> result = new HashMap<>();
        result.put("status", rnDebug);
        bridgeContext.callBackResult(result);
    }

    /**
     * Success is replied as soon as showTestPage returns.
     */
    @GBridgeMethod(callName = "showTestPage")
    public void showTestPage(@GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        service.showTestPage(activity);
        Map<String, Object> result = new HashMap<>();
        result.put("code", 0);
        result.put("message", "success");
        bridgeContext.callBackResult(result);
    }

    /**
     * Marked sync, so the returned string itself is the reply instead of a context callback. The
     * open-window list is serialized with BaseModule.toJson.
     */
    @GBridgeMethod(callName = "getRNPages", sync = true)
    public String getRNPages() {
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        return BaseModule.toJson(service.getOpenWindowList());
    }

    /**
     * There is no context parameter, so nothing is replied after the service is asked to pop its
     * windows.
     */
    @GBridgeMethod(callName = "closeAllPages")
    public void closeAllPages() {
        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        service.popAllWindow(activity);
    }

    @GBridgeMethod(callName = "queryActivityNotifyDataByType")
    public void queryActivityNotifyDataByType(@GBridgeParam(value = "type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        Log.d(TAG, "queryActivityNotifyByType");
        final Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Each outcome replies once. Success gives code 0 with the JsonMapper form of the list
        // under "data", where a null list is treated as empty. A failure gives code -1, and a
        // network error gives code -1 with the error text.
        service.queryActivityNotifyByType(activity, type, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", 0);
                BaseModule.add(param, "data", JsonMapper.toJson(list));
                bridgeContext.callBackResult(param);
            }

            @Override
            public void onFailed() {
                // A plain failure carries no "message" field, unlike the network-error case.
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", -1);
                bridgeContext.callBackResult(param);
            }

            @Override
            public void onNetworkError(GSDKError error) {
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", -1);
                BaseModule.add(param, "message", error.toString());
                bridgeContext.callBackResult(param);
            }
        });
    }

    @GBridgeMethod(callName = "queryActivityNotifyDataById")
    public void queryActivityNotifyDataById(@GBridgeParam(value = "id") String id, @GBridgeParam GBridgeContext bridgeContext) {
        Log.d(TAG, "queryActivityNotifyById");
        final Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        IRNService service = ModuleManager.INSTANCE.getService(IRNService.class);
        // Same three reply shapes as the by-type query; only the lookup key and the service method
        // differ.
        service.queryActivityNotifyById(activity, id, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", 0);
                BaseModule.add(param, "data", JsonMapper.toJson(list));
                bridgeContext.callBackResult(param);
            }

            @Override
            public void onFailed() {
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", -1);
                bridgeContext.callBackResult(param);
            }

            @Override
            public void onNetworkError(GSDKError error) {
                JSONObject param = new JSONObject();
                BaseModule.add(param, "code", -1);
                BaseModule.add(param, "message", error.toString());
                bridgeContext.callBackResult(param);
            }
        });
    }

}
