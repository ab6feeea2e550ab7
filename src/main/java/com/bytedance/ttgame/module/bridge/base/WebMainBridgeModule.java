/*
 * Answers a web page's request for app, device, locale, channel, user and SDK data as one flat
 * key-value result. The constructor registers the getAppInfo command with the web view service
 * under command id 1. The bridge method first checks the calling page through
 * isSafeIdentification, then asks the web view service to run command id 1 named "getAppInfo". The
 * command's execute calls the protected getAppInfo(boolean, Context), which builds the map. A map
 * holding "error_msg" marks a failure at each step, and the bridge method turns it into an error
 * result.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ss.android.deviceregister.DeviceRegisterManager;

import gsdk.impl.main.DEFAULT.BridgeResultFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class WebMainBridgeModule {

    private static final String TAG = "gsdk_webview_service";
    private IGLogService gWebViewLog;
    /**
     * Static, so one user context is shared by every instance; the user keys are added only while
     * it is non-null.
     */
    public static BsdkUserInfoContext bsdkUserInfoContext;
    public WebMainBridgeModule() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            // The getAppInfo field is already set here because field initializers run before the
            // constructor body, even though it is declared below.
            webViewService.registerCommand(1, getAppInfo);
        }
        gWebViewLog = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    private final Command getAppInfo = new SyncCommand() {
        @Override
        public String name() {
            return "getAppInfo";
        }

        @Override
        public Map execute(Context context, Map params) {
            try {
                // Unboxing cast: a missing or non-Boolean "safeDomain" throws, and the catch below
                // turns that into an "error_msg" map instead of a crash.
                boolean safeDomain = (boolean) params.get("safeDomain");
                Map webmap = getAppInfo(safeDomain, context);
                Timber.tag(TAG).d(webmap.toString());
                return webmap;
            } catch (Exception e) {
                Timber.tag(TAG).d(e.toString());
                Map errorMap = new HashMap();
                errorMap.put("error_msg", e.toString());
                return errorMap;
            }
        }

    };

    @BridgeMethod(value = "getAppInfo", privilege = "public", sync = "SYNC")
    public BridgeResult getAppInfo(@BridgeContext JsBridgeContext context) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        gWebViewLog.d(TAG, "getAppInfo");
        // Without the web view service there is no way to check the page or run the command, so
        // this returns an error.
        if (webViewService == null) {
            return BridgeResultFactory.errorResult("module webview is not exist");
        } else {
            boolean safeIdentification = webViewService.isSafeIdentification(context);
            // The privilege check comes before any data is collected, so a rejected page gets
            // nothing.
            if (!safeIdentification) {
                return BridgeResultFactory.noPrivilegeResult("noPrivilege");
            }
            JSONObject json = new JSONObject();
            Map callBackMap = new HashMap();
            callBackMap.put("safeDomain", safeIdentification);
            try {
                // Command id 1 and the name "getAppInfo" match the registration in the
                // constructor; the map carries the check's result under "safeDomain".
                Map result = webViewService.handleWebSyncAction(context.getActivity(),1,"getAppInfo",callBackMap);
                if (result != null && !result.isEmpty()) {
                    // An "error_msg" entry is how execute reports its own exception, so it becomes
                    // an error result rather than success data.
                    if (result.get("error_msg") != null) {
                        return BridgeResultFactory.errorResult((String) result.get("error_msg"));
                    }
                    Timber.tag(TAG).d("0 " + result.toString());
                    json = new JSONObject(result);
                }
                // A null or empty result still succeeds, with an empty JSON object.
                return BridgeResultFactory.successResult(json);
            } catch (Exception e) {
                e.printStackTrace();
                return BridgeResultFactory.errorResult("get app info error");
            }
        }
    }

    protected Map getAppInfo(boolean safeDomain, Context context) throws Exception {
        Map jsonObject = new HashMap();
        try {
            // Long release strings are cut to their first 10 characters, so "1234567890ab" is
            // reported as "1234567890".
            if (Build.VERSION.RELEASE != null && Build.VERSION.RELEASE.length() > 10) {
                jsonObject.put("os_version", Build.VERSION.RELEASE.substring(0, 10));
            } else {
                jsonObject.put("os_version", Build.VERSION.RELEASE);
            }
            // Language and country joined by a hyphen, for example "en-US"; with no country set it
            // reads "en-".
            jsonObject.put("sdk_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            jsonObject.put("app_region", Locale.getDefault().getCountry());
            jsonObject.put("device_type", Build.MODEL);
            if (context != null) {
                // Channel order: the non-empty value from getPangoLinkChannel, else "bsdk" when
                // there is no SDK config, else channel_data when it is non-null, else the config's
                // channel.
                String pangoLinkChannel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPangoLinkChannel(context);
                if (TextUtils.isEmpty(pangoLinkChannel)) {
                    if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
                        pangoLinkChannel = "bsdk";
                    } else if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel_data == null) {
                        pangoLinkChannel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel;
                    } else {
                        pangoLinkChannel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().channel_data;
                    }
                }
                jsonObject.put("channel", pangoLinkChannel);
            }
        } catch (Exception e) {
        }
        jsonObject.put("platform", "0");
        jsonObject.put("install_id", DeviceRegisterManager.getInstallId());
        // Current time in milliseconds as a string, so each call gets a fresh value.
        jsonObject.put("req_id", String.valueOf(System.currentTimeMillis()));
        jsonObject.put("open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        jsonObject.put("openudid", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        jsonObject.put("version_name", AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext()));
        jsonObject.put("language", Locale.getDefault().getLanguage());
        jsonObject.put("device_id", DeviceRegisterManager.getDeviceId());
        jsonObject.put("iid", DeviceRegisterManager.getInstallId());
        jsonObject.put("device_platform", "android");
        jsonObject.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        // The flavor decides which SDK version is reported under the same "gsdk_version" key.
        if (FlavorUtilKt.isI18nFlavor()) {
            jsonObject.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        } else {
            jsonObject.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        }
        // "channel_op" and "aid" appear only when an SDK config exists.
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() != null) {
            jsonObject.put("channel_op", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getChannelOp());
            jsonObject.put("aid", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId);
        }
        if (bsdkUserInfoContext != null) {
            jsonObject.put("userid_b", bsdkUserInfoContext.getUserId());
            jsonObject.put("user_type", bsdkUserInfoContext.getUserType());
        }
        // A missing web view service or a failing call is only logged; both screen keys are then
        // left out.
        try {
            IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
            // The cast to int drops any fraction, so a height of 24.7 is reported as "24".
            int concaveHeight = (int) webViewService.getConcaveHeight();
            jsonObject.put("status_bar_height",String.valueOf(concaveHeight));
            jsonObject.put("is_concave_screen",String.valueOf(webViewService.isConcaveDevice()));
        } catch (Exception e) {
            Timber.tag(TAG).d("use webview api error:" + e);
        }
        return jsonObject;
    }
}
