/*
 * Native implementations behind the React Native utility bridge. Each method checks its input,
 * writes a begin and end log through BridgeLogUtil tagged with the module name, does its work, and
 * reports the outcome to an IRNCallback, with "-1" as the error code on every failure path. The
 * tag prefix comes from MODULE_NAME, so setName has to run before the first call, or every tag
 * starts with "null". Work that touches the UI (toasts, Unity messages, market pages) is posted
 * with runOnUiThread, so the callback can fire after reportEnd. Encryption, image caches, web
 * views, the account panel and bundle updates are handed to other SDK services.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state except the module name used as the log tag.
 */
public class RNUtils implements IUtilsInterface {

    /**
     * Log tag prefix set by setName and returned unchanged by getName; it is null until setName
     * runs.
     */
    private String MODULE_NAME;

    /**
     * Rejects an empty message or a missing activity before showing anything. The Toast is built
     * and shown on the UI thread, and the callback reports true only after show() has been called.
     */
    @Override
    public void toast(String request, Activity currentActivity, final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        if (TextUtils.isEmpty(request)) {
            callback.onError("-1", "request is empty");
            return;
        }
        if (currentActivity == null) {
            callback.onError("-1", "activity is null");
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentActivity, request, Toast.LENGTH_SHORT).show();
                callback.onSuccess(true);
            }
        });
        // Called on the UI thread, the Runnable runs at once; from any other thread, this end log
        // is written before the toast appears.
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    /**
     * Passes the whole string to AesCbcUtils.encrypt and returns its result through onSuccess, and
     * any exception becomes an "encode fail" error. Only null is rejected here, so an empty string
     * still reaches the cipher.
     */
    @Override
    public void aesEncrypt(String params, IRNCallback callback) {
        if (params == null) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", "", "params is null");
            callback.onError("-1", "rnRequest is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", params);
        try {
            callback.onSuccess(AesCbcUtils.encrypt(params));
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", params, "encode fail");
            callback.onError("-1", "encode fail");
        }
        // Reached on both the success path and the caught-exception path.
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", params);
    }

    /**
     * Mirrors aesEncrypt: the input goes to AesCbcUtils.decrypt, and any exception it throws is
     * caught and reported as "decode fail" instead of reaching the bridge.
     */
    @Override
    public void aesDecrypt(String params, IRNCallback callback) {
        if (params == null) {
            callback.onError("-1", "rnRequest is null");
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", "", "params is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", params);
        try {
            callback.onSuccess(AesCbcUtils.decrypt(params));
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", params, "decode fail");
            callback.onError("-1", "decode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", params);
    }

    @Override
    public void getCommonRiskInfo(IRNCallback callback) {
    }

    @Override
    public void getDeviceLevel(IRNCallback callback) {
    }

    /**
     * Clears only Fresco's in-memory image caches and then reports true. Unlike toast, this runs
     * on the calling thread.
     */
    @Override
    public void clearFrescoMemory(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
            callback.onSuccess(true);
        } catch (Exception e) {
            callback.onError("-1", "clear fail");
        }
    }

    /**
     * Builds one Unity message from action, the params map and message, passes an empty string as
     * the fourth argument to produceMessage, and hands the message to UnityRegisterManager on the
     * UI thread. An empty action is rejected before logging begins.
     */
    @Override
    public void sendMessageToUnity(String action, HashMap params, String message, Activity currentActivity, IRNCallback callback) {
        if (TextUtils.isEmpty(action)) {
            callback.onError("-1", "action is null");
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", "", "action is null");
            return;
        }
        // Log-only summary, e.g. action "pay", params {a=1}, message "m" gives
        // "action:pay&params:{a=1}&message:m". A null message prints as "null".
        String rn_params = "action:" + action + "&params:" + (params != null ? params.toString() : "") + "&message:" + message;
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", rn_params);
        // A null params map becomes an empty map, so produceMessage never receives null; the
        // lambda also needs this effectively final reference.
        final Map<String, Object> map = (params != null) ? params : new HashMap();
        // A missing activity is reported as an error, as in toast and openUrl.
        if (currentActivity == null) {
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", rn_params, "activity is null");
            callback.onError("-1", "activity is null");
            return;
        }
        currentActivity.runOnUiThread(() -> {
            UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(action, map, message, ""));
            callback.onSuccess(true);
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", rn_params);
    }

    /**
     * Opens an in-app web view from a map with a required "url" key and optional "title" and
     * "orientation" keys. Nothing is reported through the callback; the only result is the web
     * view being shown.
     */
    @Override
    public void openWebView(HashMap param, final Activity currentActivity, IRNCallback callback) {
        if (param == null) {
            BridgeLogUtil.reportError(getName() + "-openWebView", "", "params is null");
            return;
        }
        String params = param.toString();
        BridgeLogUtil.reportBegin(getName() + "-openWebView", params);

        // Without a "url" key the call ends with no end log.
        if (!param.containsKey("url"))
            return;

        final String title = RNSafeMapUtils.getString(param, "title");
        final String url = RNSafeMapUtils.getString(param, "url");

        // Orientation defaults to 0. JS numbers arrive as Double after ReadableMap.toHashMap, so
        // 1.0 is truncated to 1, an Integer is used as is, and any other type leaves 0.
        int orientation = 0;

        if (param.containsKey("orientation")) {
            Object orientationObject = param.get("orientation");
            if (orientationObject instanceof Integer) {
                orientation = (int) orientationObject;
            } else if (orientationObject instanceof Double) {
                orientation = (int) ((double) orientationObject);
            }
        }

        // Tags the caller as "rn-android" and carries the orientation that is handed to
        // showWebView.
        final Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");
        bundle.putInt("orientation", orientation);
        // The web view service is looked up in ModuleManager. When it or the activity is missing,
        // nothing is shown, but the end log is still written.
        if (ModuleManager.INSTANCE.getService(IWebViewService.class) != null && currentActivity != null) {
            ModuleManager.INSTANCE
                .getService(IWebViewService.class)
                .showWebView(currentActivity, title, url, bundle);
        }
        BridgeLogUtil.reportEnd(getName() + "-openWebView", params);
    }

    /**
     * Hands the work to RNEngineBridgeDiff and returns its boolean through onSuccess. With no
     * activity it reports "openFail", and the end log shows openResult false.
     */
    @Override
    public void openAccountManagementPanel(Activity activity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", "");
        boolean result = false;
        if (activity != null) {
            result = RNEngineBridgeDiff.openAccountManagementPanel(activity);
            callback.onSuccess(result);
        } else {
            callback.onError("-1", "openFail");
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", "openResult：" + result);
    }

    /**
     * Opens a market page for the URL through IRNEngineService on the UI thread and reports 1 once
     * that call returns. An empty URL or a missing activity is reported as "openUrlFail".
     */
    @Override
    public void openUrl(final String url, Activity currentActivity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openUrl", url);
        if (currentActivity == null || TextUtils.isEmpty(url)) {
            BridgeLogUtil.reportError(getName() + "-openUrl", url, "params is null");
            callback.onError("-1", "openUrlFail");
            return;
        }
        currentActivity.runOnUiThread(() -> {
            ModuleManager.INSTANCE
                .getService(IRNEngineService.class)
                .appOpenMarketUrl(currentActivity, url);
            callback.onSuccess(1);
        });
        BridgeLogUtil.reportEnd(getName() + "-openUrl", url);
    }

    /**
     * Opens a market page from a URL, an in-game id, or both. When both are present the given URL
     * is used; an id is turned into a URL through RNEngineService.getUrlByinGameID only when no
     * URL was supplied. For example, {in_game_id:"x"} looks up the URL for "x", while {url:"u",
     * in_game_id:"x"} opens "u" and still passes "x" along.
     */
    @Override
    public void jumpPage(HashMap param, Activity currentActivity, IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-jumpPage", "");
        if (currentActivity == null) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPage");
            return;
        }
        // Checks only that the keys are present; empty values are handled by the check further
        // down.
        if (!param.containsKey("in_game_id") && !param.containsKey("url")) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPageFail");
            return;
        }
        String inGameID = "";
        String url = "";

        if (param.containsKey("url")) {
            // Both values are expected to be strings and are cast directly.
            url = (String) param.get("url");
        }

        if (param.containsKey("in_game_id")) {
            inGameID = (String) param.get("in_game_id");
            if (!TextUtils.isEmpty(inGameID) && TextUtils.isEmpty(url)) {
                url = RNEngineService.getUrlByinGameID(inGameID);
            }
        }
        // Fails only when both values end up empty, so a non-empty id whose lookup returned no URL
        // still goes ahead with an empty URL.
        if (TextUtils.isEmpty(inGameID) && TextUtils.isEmpty(url)) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "both ingameID and url are null");
            callback.onError("-1", "jumpPage");
            return;
        }

        // The optional nested "params" map is forwarded as extra info; when it is absent, an empty
        // map is sent.
        Map<String, Object> extrInfo = new HashMap<>();
        if (param.containsKey("params")) {
            extrInfo = (HashMap) param.get("params");
        }
        // Final copies, because the UI-thread lambda can capture only effectively final locals.
        final String finalUrl = url;
        final String finalInGameId = inGameID;
        final Map finalExtrInfo = extrInfo;
        currentActivity.runOnUiThread(() -> {
            // The listener reports the outcome: window or page creation reports success with 1,
            // and a load failure or network error reports "-1" with an empty message. Messages and
            // close events are ignored.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(currentActivity, finalUrl, finalInGameId, finalExtrInfo, new IRNPageListener() {
                @Override
                public void onWindowCreated(String type) {
                    callback.onSuccess(1);
                }

                @Override
                public void onPageCreated() {
                    callback.onSuccess(1);
                }

                @Override
                public void onMessage(String url, String type, HashMap<String, Object> data, String callbackid) {

                }

                @Override
                public void onClose(String url, String type) {

                }

                @Override
                public void onFailed(String errorMsg) {
                    callback.onError("-1", "");
                }

                @Override
                public void onNetworkError(GSDKError gsdkError) {
                    callback.onError("-1", "");
                }
            });
        });
        BridgeLogUtil.reportEnd(getName() + "-jumpPage", "");
    }

    /**
     * Starts a bundle update check with a null first argument, the new-version flag from
     * RNEngineService and false, then reports "1" as soon as checkupdate returns. The result of
     * the check is not passed to the callback.
     */
    @Override
    public void checkBundlePackages(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-checkBundlePackages", "");
        BRNBundleManager.checkupdate(null, RNEngineService.isNewVersion(), false);
        callback.onSuccess("1");
        BridgeLogUtil.reportEnd(getName() + "-checkBundlePackages", "");
    }

    /**
     * RNUtilsModule's constructor passes the module's bridge name here, so log tags read like
     * "RNUtilsModule-toast".
     */
    @Override
    public void setName(String name) {
        MODULE_NAME = name;
    }

    public String getName() {
        return MODULE_NAME;
    }

}
