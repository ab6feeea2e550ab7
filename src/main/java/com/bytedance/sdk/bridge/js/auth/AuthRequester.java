/*
 * Fetches the JS-bridge authorization rules over the network and stores them in AuthRuleManager's
 * rule map. requestAuth builds a JSON body from BridgeLazyConfig and sends it asynchronously. The
 * callback walks data, then packages, then the access-key array, its first element and that
 * element's content, logging and stopping at each missing level. Two volatile flags are shared
 * between the calling thread and the callback thread: requesting marks a call in flight, and
 * authLoaded marks rules as stored. Callers reach the single instance through getInstance.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.model.AuthRuleModel;
import com.bytedance.sdk.bridge.auth.privilege.AuthRuleManager;
import com.bytedance.sdk.bridge.js.util.UrlUtils;
import com.bytedance.sdk.bridge.monitor.CrossProcessMonitorMethod;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * auth 相关接口请求
 */
public class AuthRequester {
    private final static String TAG = AuthRequester.class.getSimpleName();
    private final static String STATUS_KEY = "status";
    private final static String MESSAGE_KEY = "message";
    /**
     * Channel name sent in the request; the response package must carry the same value or it is
     * rejected.
     */
    private static final String AUTH_CHANNEL = "_jsb_auth";
    /**
     * A response package is accepted only when its package_type equals this constant and its
     * channel equals AUTH_CHANNEL.
     */
    private static final int AUTH_PACKAGE_TYPE = 3;
    private static final String CHANNEL_KEY = "channel";
    private static final String PACKAGE_TYPE_KEY = "package_type";
    private static final String DATA_KEY = "data";
    private static final String PACKAGES_KEY = "packages";
    private static final String CONTENT_KEY = "content";
    private static final String PATTERN_KEY = "pattern";
    private static final String GROUP_KEY = "group";
    private static final String INCLUDED_METHODS_KEY = "included_methods";
    private static final String EXCLUDED_METHODS_KEY = "excluded_methods";

    /**
     * Set only after a response has been fully parsed into rules. Nothing in this class resets it,
     * so once true every later requestAuth returns at once.
     */
    private volatile boolean authLoaded;
    /**
     * True from the start of requestAuth until the request is refused, fails, throws or gets any
     * response, so a second call in the meantime does nothing.
     */
    private volatile boolean requesting;

    /**
     * Private, so the only instance is the one in InstanceHolder.
     */
    private AuthRequester() {
    }

    /**
     * Returns without effect if rules are loaded or a request is pending; otherwise sends the
     * request only when the service, lazy config and the new-auth switch are all present and on.
     */
    public void requestAuth() {
        if (authLoaded) {
            return;
        }
        if (requesting) {
            return;
        }
        // Set before any work; every exit path below must clear it, otherwise all later calls
        // would stop at the check above.
        requesting = true;

        // Used only for the elapsed time reported when setting up the request throws.
        long startTime = System.currentTimeMillis();
        try {
            // The bridge service supplies the lazy config that provides the access key and the
            // common request fields.
            BridgeService service = ServiceManager.getService(BridgeService.class);
            if (service != null) {
                BridgeLazyConfig bridgeLazyConfig = service.initBridgeLazyConfig();
                if (bridgeLazyConfig != null) {
                    // When the new auth request is disabled, the flag is cleared and nothing is
                    // sent, so a later call checks the switch again.
                    boolean authEnable = AuthRuleManager.getInstance().isNewAuthRequestEnable();

                    if (!authEnable) {
                        requesting = false;
                        return;
                    }
                    NewAuthRequestApi invoke
                            = RetrofitUtils.createService("https://auth.example/", NewAuthRequestApi.class);
                    // The access key names both the deployment entry in the request and the array
                    // read under packages in the response, so the two must match.
                    final String accessKey = bridgeLazyConfig.getAccessKey();
                    JsonObject requestBody = new JsonObject();
                    JsonObject deployment = new JsonObject();
                    JsonArray accessKeysArray = new JsonArray();
                    JsonObject innerProperty = new JsonObject();
                    JsonObject commonContent = new JsonObject();
                    // Resulting body:
                    // {"common":{"aid":..,"app_version":..,"device_id":..,"os":0},"deployment":{"<accessKey>":[{"local_version":0,"channel":"_jsb_auth"}]}}.
                    commonContent.addProperty("aid", bridgeLazyConfig.getAid());
                    commonContent.addProperty("app_version", bridgeLazyConfig.getAppVersion());
                    commonContent.addProperty("device_id", bridgeLazyConfig.getDeviceId());
                    commonContent.addProperty("os", 0);
                    requestBody.add("common", commonContent);
                    innerProperty.addProperty("local_version", 0);
                    innerProperty.addProperty(CHANNEL_KEY, AUTH_CHANNEL);
                    accessKeysArray.add(innerProperty);
                    deployment.add(accessKey, accessKeysArray);

                    requestBody.add("deployment", deployment);

                    // Asynchronous: requestAuth returns before the reply, and both flags are then
                    // updated on the callback thread.
                    invoke.requesAuthInfo(requestBody).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, SsResponse<String> response) {
                            BridgeLogger.INSTANCE.e(TAG, "auth 请求成功: ");
                            // Cleared on any response, even one rejected by the checks below, so a
                            // later requestAuth can retry; authLoaded stays false in those cases.
                            AuthRequester.this.requesting = false;
                            String responseString = response.body();
                            // An empty body is only logged; no rules change.
                            if (UrlUtils.isEmpty(responseString)) {
                                BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是内容为空");
                                return;
                            }
                            try {
                                JSONObject responseJson = new JSONObject(responseString);
                                String message = responseJson.optString(MESSAGE_KEY);
                                int statusCode = responseJson.optInt(STATUS_KEY);
                                // isStatusOk needs status 0; a missing status reads as -1 there
                                // and fails. The message and status read above serve only the log
                                // line.
                                if (!isStatusOk(responseJson)) {
                                    BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是返回结果不 success，message = "
                                            + message + " status = " + statusCode);
                                    return;
                                }
                                // Example: for access key K the expected path is
                                // data.packages.K[0].content, an object whose keys map to rule
                                // arrays.
                                JSONObject data = responseJson.optJSONObject(DATA_KEY);
                                if (data == null) {
                                    BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是 data 为空");
                                    return;
                                }
                                JSONObject packages = data.optJSONObject(PACKAGES_KEY);
                                if (packages == null) {
                                    BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是 packages 为空");
                                    return;
                                }
                                JSONArray accessKeyArray = packages.optJSONArray(accessKey);
                                if (accessKeyArray == null || accessKeyArray.length() <= 0) {
                                    BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是 accessKeys 为空");
                                    return;
                                }
                                // Only the first element of the access-key array is read; later
                                // elements are ignored.
                                JSONObject responseContent = accessKeyArray.optJSONObject(0);
                                if (responseContent == null) {
                                    BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是 responseContent 为空");

                                    return;
                                }
                                String channel = responseContent.optString(CHANNEL_KEY);
                                int packageType = responseContent.optInt(PACKAGE_TYPE_KEY);
                                // Both checks must pass: package_type must be 3
                                // (AUTH_PACKAGE_TYPE) and channel must be AUTH_CHANNEL.
                                if (packageType != AUTH_PACKAGE_TYPE || !TextUtils.equals(channel, AUTH_CHANNEL)) {
                                    BridgeLogger.INSTANCE.e(TAG,
                                            "auth 请求成功，但不属于鉴权用的域名列表");
                                    return;
                                }
                                // The content object's keys become keys in the rule map.
                                JSONObject authJson = responseContent.optJSONObject(CONTENT_KEY);
                                if (authJson == null) {
                                    BridgeLogger.INSTANCE.e(TAG, "请求成功，但 content 为空");
                                    return;
                                }
                                // Each key whose value is an array gets a freshly parsed list. A
                                // key whose value is not an array is skipped, and any earlier
                                // entry for it stays.
                                Iterator<String> iterator = authJson.keys();
                                while (iterator.hasNext()) {
                                    String next = iterator.next();
                                    JSONArray authRules = authJson.optJSONArray(next);
                                    if (authRules == null) {
                                        BridgeLogger.INSTANCE.e(TAG, "auth 请求成功，但是 authRules 为空");

                                        continue;
                                    }
                                    // An empty array still produces an entry: an empty list under
                                    // that key.
                                    List<AuthRuleModel> authRuleFetchModels = new ArrayList<>();
                                    for (int i = 0; i < authRules.length(); i++) {
                                        AuthRuleModel fetchModel = new AuthRuleModel();
                                        JSONObject jsonObj = (JSONObject) authRules.get(i);
                                        if (jsonObj != null) {
                                            // Absent pattern or group fields become empty strings
                                            // through optString.
                                            String pattern = jsonObj.optString(PATTERN_KEY);
                                            String group = jsonObj.optString(GROUP_KEY);
                                            fetchModel.setPattern(pattern);
                                            fetchModel.setGroup(group);

                                            JSONArray includedMethodArray =
                                                    jsonObj.optJSONArray(INCLUDED_METHODS_KEY);
                                            // A missing included_methods array leaves the model's
                                            // list unset and is only logged; excluded_methods
                                            // below is handled the same way.
                                            if (includedMethodArray != null) {
                                                List<String> includedMethodList = new ArrayList<>();
                                                for (int j = 0; j < includedMethodArray.length(); j++) {
                                                    String methodName = includedMethodArray.optString(j);
                                                    includedMethodList.add(methodName);
                                                }
                                                fetchModel.setIncludedMethods(includedMethodList);
                                            } else {
                                                BridgeLogger.INSTANCE.e(TAG,
                                                        "auth 请求成功，但是 includedMethodArray 为空");
                                            }
                                            JSONArray excludedMethodArray =
                                                    jsonObj.optJSONArray(EXCLUDED_METHODS_KEY);
                                            if (excludedMethodArray != null) {
                                                List<String> excludedMethodList = new ArrayList<>();
                                                for (int j = 0; j < excludedMethodArray.length(); j++) {
                                                    String methodName = excludedMethodArray.optString(j);
                                                    excludedMethodList.add(methodName);
                                                }
                                                fetchModel.setExcludedMethods(excludedMethodList);
                                            } else {
                                                BridgeLogger.INSTANCE.e(TAG,
                                                        "auth 请求成功，但是 excludedMethodArray 为空");
                                            }
                                            authRuleFetchModels.add(fetchModel);
                                        }
                                    }
                                    // Replaces any earlier list for this key; keys absent from
                                    // this response keep their old lists.
                                    AuthRuleManager.getInstance().getAuthRuleMap().put(next, authRuleFetchModels);
                                }
                                // Reached only after every key was handled without a
                                // JSONException; from here on requestAuth is a no-op.
                                AuthRequester.this.authLoaded = true;
                            } catch (JSONException e) {
                                // A parse error leaves authLoaded false, and requesting is already
                                // cleared, so the next call sends the request again.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Clearing the flag lets the next requestAuth retry after a transport
                            // failure.
                            AuthRequester.this.requesting = false;
                            BridgeLogger.INSTANCE.e(TAG, "auth 请求异常: " + t.getMessage());
                        }
                    });
                } else {
                    // Each early exit clears requesting so that later calls are not blocked.
                    requesting = false;
                    BridgeLogger.INSTANCE.e(TAG, "bridgeLazyConfig == null");
                }
            } else {
                requesting = false;
                BridgeLogger.INSTANCE.e(TAG, "bridgeService == null");
            }
        } catch (Throwable e) {
            // Covers failures while building or enqueueing: clears the flag, logs, and reports
            // elapsed time and the message to the cross-process monitor.
            requesting = false;
            BridgeLogger.INSTANCE.e(TAG, "auth 请求异常: " + e.getMessage());
            JSONObject metric = new JSONObject();
            JsonUtils.optPut(metric, "auth_error_time_cost", System.currentTimeMillis() - startTime);
            JSONObject category = new JSONObject();
            JsonUtils.optPut(category, "error_msg", "auth 请求异常: " + e.getMessage());
            CrossProcessMonitorMethod.INSTANCE.monitorEvent(1, "requestAuth", metric, category);
        }

    }

    /**
     * Only status 0 counts as success; a null response is not OK.
     */
    private static boolean isStatusOk(JSONObject response) {
        return response != null && response.optInt(STATUS_KEY, -1) == 0;
    }

    /**
     * The JVM initializes InstanceHolder once, on first use, so the instance is created lazily.
     */
    public static AuthRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final AuthRequester
                INSTANCE = new AuthRequester();

    }

}
