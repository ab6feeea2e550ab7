/*
 * Three synchronous bridge methods that return JSON strings directly as their results: common SDK
 * parameters, a larger set of device, app and account constants, and a key-value config. The first
 * two read GumihoBridge.getGumihoService() on each call. They copy the service's common parameter
 * map first and write their fixed keys after it. When the service is null, they return "{}".
 * getConstantsParams prefers the activity, then the context, and otherwise falls back to defaults
 * for values that need one.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;

import gsdk.impl.rn.DEFAULT.JsonUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GumihoParamsModule implements BridgeModule {

    /**
     * These strings are the registered bridge method names, so they must stay exactly as callers
     * invoke them, spelling included.
     */
    private final String GET_COMMON_PARAMS = "GumihoGetGSDKCommomParams";
    private final String GET_CONSTANTS_PARAMS = "GumihoGetConstants";
    private final String GET_KV_CONFIG = "GumihoGetKVConfig";

    /**
     * sync = true matches returning the JSON as the method's result rather than through a
     * callback.
     */
    @BridgeMethod(sync = true, name = GET_COMMON_PARAMS)
    public String getCommonParams() {
        IGumihoService gumihoService = GumihoBridge.getGumihoService();
        JSONObject params = new JSONObject();
        if (gumihoService != null) {
            HashMap<String, String> commonParams = gumihoService.getCommonParams();
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    JsonUtil.put(params, entry.getKey(), entry.getValue());
                }
            }
            JsonUtil.put(params, "access_token", gumihoService.getAccessToken());
            // Language and country are joined with an underscore. A US English locale gives
            // "en_US", and a locale with no country gives "en_".
            JsonUtil.put(params, "sdk_language", Locale.getDefault().getLanguage() + "_"
                    + Locale.getDefault().getCountry());
            JsonUtil.put(params, "did", gumihoService.getDeviceId());
            JsonUtil.put(params, "sdk_app_id", gumihoService.getAppId());
            JsonUtil.put(params, "sdk_version", gumihoService.getSdkVersion());
            JsonUtil.put(params, "gumiho_version", gumihoService.getGumihoVersion());
            JsonUtil.put(params, "server_id", gumihoService.getServerId());
            JsonUtil.put(params, "role_id", gumihoService.getRoleId());
            JsonUtil.put(params, "role_name", gumihoService.getRoleName());
            JsonUtil.put(params, "friend_role_id", gumihoService.getHostRoleId());
            JsonUtil.put(params, "friend_uid", gumihoService.getHostGsdkOpenId());
            JsonUtil.put(params, "sdk_open_id", gumihoService.getUniqueId());
            // hostLoaction and serverRegion both receive getServerRegion(), and sdk_open_id is
            // written twice with the same value. Callers read these exact key names.
            JsonUtil.put(params, "hostLoaction", gumihoService.getServerRegion());

            JsonUtil.put(params, "serverRegion", gumihoService.getServerRegion());
            JsonUtil.put(params, "secretUid", gumihoService.getSecretUid());
            JsonUtil.put(params, "sdk_open_id", gumihoService.getUniqueId());
            JsonUtil.put(params, "channel_op", gumihoService.getChannelOp());
        }
        return params.toString();
    }


    /**
     * Builds a snake_case set of constants. Each value that needs an Android context tries the
     * activity first, then the plain context, and otherwise falls back to false, "", "-1" or ""
     * respectively.
     */
    @BridgeMethod(sync = true, name = GET_CONSTANTS_PARAMS)
    public String getConstantsParams(@BridgeContextParam BridgeContext bridgeContext) {
        Activity activity = bridgeContext.getActivity();
        Context context = bridgeContext.getContext();
        IGumihoService gumihoService = GumihoBridge.getGumihoService();
        JSONObject params = new JSONObject();
        if (gumihoService != null) {
            HashMap<String, String> commonParams = gumihoService.getCommonParams();
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    JsonUtil.put(params, entry.getKey(), entry.getValue());
                }
            }
            JsonUtil.put(params, "access_token", gumihoService.getAccessToken());
            JsonUtil.put(params, "server_id", gumihoService.getServerId());
            JsonUtil.put(params, "role_id", gumihoService.getRoleId());
            JsonUtil.put(params, "role_name", gumihoService.getRoleName());
            JsonUtil.put(params, "secret_uid", gumihoService.getSecretUid());
            JsonUtil.put(params, "open_udid", gumihoService.getUniqueId());
            JsonUtil.put(params, "device_id", gumihoService.getDeviceId());
            if (activity != null) {
                // is_emulator is true only when isEmulator returns exactly 1. Any other value,
                // such as 0 or 2, gives false.
                JsonUtil.put(params, "is_emulator", 1 == gumihoService.isEmulator(activity));
            } else if (context != null) {
                JsonUtil.put(params, "is_emulator", 1 == gumihoService.isEmulator(context));
            } else {
                JsonUtil.put(params, "is_emulator", false);
            }

            JsonUtil.put(params, "device_type", Build.MODEL);
            JsonUtil.put(params, "device_platform", "android");
            JsonUtil.put(params, "os", "android");
            JsonUtil.put(params, "device_brand", Build.BRAND);
            // SDK_INT is sent as a string, so level 33 becomes "33".
            JsonUtil.put(params, "os_api", String.valueOf(Build.VERSION.SDK_INT));
            JsonUtil.put(params, "os_version", String.valueOf(Build.VERSION.RELEASE));


            if (activity != null) {
                JsonUtil.put(params, "resolution", UIUtils.getScreenResolution(activity));
            } else if (context != null) {
                JsonUtil.put(params, "resolution", UIUtils.getScreenResolution(context));
            } else {
                JsonUtil.put(params, "resolution", "");
            }

            if (activity != null) {
                // The activity branch measures dpi through its application context, not the
                // activity itself. The "-1" default marks that no context was available.
                JsonUtil.put(params, "dpi", String.valueOf(UIUtils.getDpi(activity.getApplicationContext())));
            } else if (context != null) {
                JsonUtil.put(params, "dpi", String.valueOf(UIUtils.getDpi(context)));
            } else {
                JsonUtil.put(params, "dpi", "-1");
            }
            JsonUtil.put(params, "host_location", gumihoService.getServerRegion());
            // host_location and server_region, further down, both carry the server region value.
            JsonUtil.put(params, "host_env", gumihoService.getHostEnv());
            JsonUtil.put(params, "app_id", gumihoService.getAppId());
            JsonUtil.put(params, "app_name", gumihoService.getAppName());
            if (activity != null) {
                JsonUtil.put(params, "app_version", gumihoService.getAppVersionName(activity));
            } else if (context != null) {
                JsonUtil.put(params, "app_version", gumihoService.getAppVersionName(context));
            } else {
                JsonUtil.put(params, "app_version", "");
            }

            if (activity != null) {
                JsonUtil.put(params, "app_package", activity.getPackageName());
            } else if (context != null) {
                JsonUtil.put(params, "app_package", context.getPackageName());
            } else {
                JsonUtil.put(params, "app_package", "");
            }
            JsonUtil.put(params, "game_id", gumihoService.getGameId());
            JsonUtil.put(params, "sdk_version", gumihoService.getSdkVersion());
            JsonUtil.put(params, "sdk_language", Locale.getDefault().getLanguage() + "_"
                    + Locale.getDefault().getCountry());
            JsonUtil.put(params, "gumiho_version", gumihoService.getGumihoVersion());
            JsonUtil.put(params, "channel", gumihoService.getChannel());
            JsonUtil.put(params, "channel_op", gumihoService.getChannelOp());
            JsonUtil.put(params, "sdk_open_id", gumihoService.getUniqueId());
            JsonUtil.put(params, "friend_role_id", gumihoService.getHostRoleId());
            JsonUtil.put(params, "friend_uid", gumihoService.getHostGsdkOpenId());
            JsonUtil.put(params, "server_region", gumihoService.getServerRegion());
        }
        return params.toString();
    }

    /**
     * Converts whatever getKvConfig() returns through JsonUtil.toJson and returns its string form.
     * Unlike the other two methods, it has no branch for a missing service.
     */
    @BridgeMethod(sync = true, name = GET_KV_CONFIG)
    public String getKVConfig() {
        return JsonUtil.toJson(GumihoBridge.getRUService().getKvConfig()).toString();
    }

    @Override
    public String getName() {
        return "GumihoParamsModule";
    }
}
