/*
 * Requests a page's permission configuration from the config service and hands it to the provider
 * callback; storing results is inherited from ConfigItemStore. requestConfig enqueues a call built
 * from the given request map. When the body's message is success and it has a data object, it
 * builds a ConfigItem from the call, info and event arrays and passes it on; otherwise it passes
 * null. Each outcome reports elapsed time and a message to the cross-process monitor under its own
 * event code.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.auth.privilege.ConfigProvider;
import com.bytedance.sdk.bridge.js.util.UrlUtils;
import com.bytedance.sdk.bridge.monitor.CrossProcessMonitorMethod;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 从配置中心获取配置
 */
public class ConfigFetcher extends ConfigItemStore {
    private final static String TAG = ConfigFetcher.class.getSimpleName();
    private final static String SUCCESS_MESSAGE = "success";
    private final static String MESSAGE_KEY = "message";

    /**
     * Success is judged only by message equal to "success", not by any status field.
     */
    private static boolean isSuccess(JSONObject response) {
        return response != null && SUCCESS_MESSAGE.equals(response.optString(MESSAGE_KEY));
    }

    @Override
    protected void requestConfig(Map<String, String> request,
            final ConfigProvider.ResultCallback<String, ConfigItem> privilegeCallback) {
        // Captured so every monitor event reports the time since setup began.
        final long startTime = System.currentTimeMillis();
        try {
            Call<String> configResponseCall = RetrofitUtils.createService("https://config.example", ConfigRequestApi.class)
                    .getConfig(request);
            configResponseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    String responseBody = response.body();
                    // An empty body, a parse error, a non-success message or missing data all fall
                    // through to the null result below.
                    if (!UrlUtils.isEmpty(responseBody)) {
                        try {
                            JSONObject responseJson = new JSONObject(responseBody);
                            if (isSuccess(responseJson)) {
                                JSONObject data = responseJson.optJSONObject("data");
                                if (data != null) {
                                    // Example: data {"call":["a",""],"info":null} gives callList
                                    // [a] and empty infoList and eventList.
                                    ConfigItem configItem = new ConfigItem();
                                    JSONArray callArray = data.optJSONArray("call");
                                    fillStringList(callArray, configItem.callList);
                                    JSONArray infoArray = data.optJSONArray("info");
                                    fillStringList(infoArray, configItem.infoList);
                                    JSONArray eventArray = data.optJSONArray("event");
                                    fillStringList(eventArray, configItem.eventList);
                                    // The callback runs first, then the success event with code 0;
                                    // the return skips the failure path.
                                    privilegeCallback.doResult(configItem);
                                    JSONObject metric = new JSONObject();
                                    JsonUtils.optPut(metric, "config_success_time_cost",
                                            System.currentTimeMillis() - startTime);
                                    JSONObject category = new JSONObject();
                                    JsonUtils.optPut(category, "error_msg", "config success");
                                    CrossProcessMonitorMethod.INSTANCE.monitorEvent(0, "requestConfig", metric, category);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Null tells the callback no config exists; reported with code 3.
                    privilegeCallback.doResult(null);
                    JSONObject metric = new JSONObject();
                    JsonUtils.optPut(metric, "config_failure_time_cost",
                            System.currentTimeMillis() - startTime);
                    JSONObject category = new JSONObject();
                    JsonUtils.optPut(category, "error_msg", "config success empty");
                    CrossProcessMonitorMethod.INSTANCE.monitorEvent(3, "requestConfig", metric, category);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failure: null result, reported with code 2.
                    privilegeCallback.doResult(null);
                    JSONObject metric = new JSONObject();
                    JsonUtils.optPut(metric, "config_failure_time_cost", System.currentTimeMillis() - startTime);
                    JSONObject category = new JSONObject();
                    JsonUtils.optPut(category, "error_msg", "config_failure: " + t.getMessage());
                    CrossProcessMonitorMethod.INSTANCE.monitorEvent(2, "requestConfig", metric, category);
                }
            });
        } catch (Throwable e) {
            // Errors while building or enqueueing are logged and reported with code 1; the
            // callback is not invoked on this path.
            BridgeLogger.INSTANCE.e(TAG, "config请求异常: " + e.getMessage());
            JSONObject metric = new JSONObject();
            JsonUtils.optPut(metric, "config_error_time_cost", System.currentTimeMillis() - startTime);
            JSONObject category = new JSONObject();
            JsonUtils.optPut(category, "error_msg", "config请求异常: " + e.getMessage());
            CrossProcessMonitorMethod.INSTANCE.monitorEvent(1, "requestConfig", metric, category);
        }
    }

    /**
     * Appends non-empty strings in array order without clearing the target first; a null array or
     * list leaves the target unchanged.
     */
    private static void fillStringList(JSONArray jsonArray, List<String> targetList) {
        if (jsonArray != null && targetList != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String content = jsonArray.optString(i);
                if (!StringUtils.isEmpty(content)) {
                    targetList.add(content);
                }
            }
        }
    }
}
