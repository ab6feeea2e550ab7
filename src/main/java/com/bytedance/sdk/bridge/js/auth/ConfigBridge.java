/*
 * Implements the JS bridge methods config and app.config, which tell a web page which bridge
 * methods its URL may use. handleConfig reads the client id, resolves the page URL and host, and
 * answers code 0 when there is nothing to check and code 1 for URLs on the registered safe list.
 * Otherwise it asks the ConfigProvider for a ConfigItem for the URL. An item that is already
 * available is answered at once with call, info and event lists; otherwise ConfigResultCallback
 * answers once the provider's result arrives.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.auth.privilege.BaseConfigBridge;
import com.bytedance.sdk.bridge.auth.privilege.ConfigProvider;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeService;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.sdk.bridge.js.util.UrlUtils;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBridge extends BaseConfigBridge<String, ConfigItem> {
    /**
     * Result field: 1 when lists or safe-list status are returned, 0 when no check applies or is
     * possible.
     */
    public static final String KEY_CODE = "code";

    /**
     * Defaults to ConfigFetcher, which requests over the network and stores results in
     * ConfigItemStore's shared map.
     */
    public ConfigBridge() {
        super(new ConfigFetcher());
    }

    public ConfigBridge(ConfigProvider<String, ConfigItem> privilegeStore) {
        super(privilegeStore);
    }


    @Override
    @BridgeMethod(value = "config", privilege = "public")
    public void config(@BridgeContext IBridgeContext bridgeContext, @BridgeParam(value = "__all_params__") JSONObject params) {
        JSONObject data = new JSONObject();
        // Contexts that are not JsBridgeContext get no callback at all.
        if (bridgeContext == null || !(bridgeContext instanceof JsBridgeContext)) {
            return;
        }
        try {
            // A false return means the answer will come later from ConfigResultCallback, so
            // nothing is sent here.
            if (handleConfig((JsBridgeContext) bridgeContext, params, data)) {
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(data, "success"));
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from handleConfig, yields an error result
            // carrying whatever data held so far.
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("error", data));
        }
    }

    /**
     * Same handling as config under a second bridge name.
     */
    @BridgeMethod(value = "app.config", privilege = "public")
    public void appConfig(@BridgeContext IBridgeContext bridgeContext, @BridgeParam(value = "__all_params__") JSONObject params) {
        config(bridgeContext, params);
    }

    private boolean handleConfig(JsBridgeContext bridgeWebContext, JSONObject params, JSONObject data)
            throws JSONException {
        // client_id wins when present and clientID is the fallback. Example: {"clientID":"abc"}
        // gives abc, while {} gives an empty string and so code 0.
        String clientID = null;
        if (params != null) {
            if (params.has("client_id")) {
                clientID = params.optString("client_id");
            } else {
                clientID = params.optString("clientID");
            }
        }
        if (TextUtils.isEmpty(clientID)) {
            data.put(KEY_CODE, 0);
            return true;
        }

        final String url = bridgeWebContext.getUri();
        if (TextUtils.isEmpty(url)) {
            data.put(KEY_CODE, 0);
            return true;
        }
        // The host is sent to the provider as partner_domain; a parse exception answers code 0.
        String host;
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        } catch (Exception e) {
            data.put(KEY_CODE, 0);
            return true;
        }

        // Reads the registered service directly, not AuthFilter's fallback; with none registered
        // no URL counts as safe.
        PrivilegeService privilegeService = PrivilegeServiceManager.INSTANCE.getPrivilegeService();
        boolean isSafe = privilegeService != null && privilegeService.checkSafeList(url);
        if (isSafe) {
            data.put(KEY_CODE, 1);
            return true;
        }
        // Non-HTTP URLs and a missing provider get code 0 without any request.
        if (!UrlUtils.isHttpUrl(url) || configProvider == null) {
            data.put(KEY_CODE, 0);
            return true;
        }

        Map<String, String> requestParam = new HashMap<>(2);
        requestParam.put("partner_domain", host);
        requestParam.put("client_id", clientID);
        // A null return with a live activity means the result is pending, and the callback will
        // answer the page.
        ConfigItem
                configItem = configProvider.getConfig(url, requestParam, new ConfigResultCallback(bridgeWebContext));
        if (configItem == null && bridgeWebContext.getActivity() != null) {
            // 放到内存的是异步请求，这次没获取到配置，下次有可能可以获取到。所以还有继续等的必要。
            return false;
        }
        if (configItem != null) {
            data.put("call", new JSONArray(configItem.callList));
            data.put("info", new JSONArray(configItem.infoList));
            data.put("event", new JSONArray(configItem.eventList));
            data.put(KEY_CODE, 1);
            return true;
        }
        // With neither an item nor an activity, no answer is sent from this method.
        return false;

    }

    /**
     * Carries the provider's later result back to the page; the superclass doResult runs before
     * the page is answered.
     */
    private static class ConfigResultCallback extends ConfigProvider.ResultCallback<String, ConfigItem> {
        private IBridgeContext callback;

        public ConfigResultCallback(IBridgeContext bridgeWebContext) {
            super();
            this.callback = bridgeWebContext;
        }

        @Override
        public void doResult(ConfigItem result) {
            super.doResult(result);
            if (callback == null) {
                return;
            }
            if (result == null) {
                // 去请求，结果还是空，只能报错
                callback.callback(BridgeResult.Companion.createErrorResult("error", new JSONObject()));
            } else {
                // Same shape as the immediate answer in handleConfig: call, info and event arrays
                // plus code 1.
                JSONObject data = new JSONObject();
                try {
                    data.put("call", new JSONArray(result.callList));
                    data.put("info", new JSONArray(result.infoList));
                    data.put("event", new JSONArray(result.eventList));
                    data.put(KEY_CODE, 1);
                } catch (JSONException e) {
                }
                callback.callback(BridgeResult.Companion.createSuccessResult(data, "success"));
            }
        }
    }
}
