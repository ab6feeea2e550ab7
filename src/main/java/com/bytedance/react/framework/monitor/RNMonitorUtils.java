/*
 * Builds JSON payloads for React Native load, open and runtime-error events and hands them to
 * BRNManager. Most are sent as monitor events keyed by a service name, with category, metric and
 * extra objects; some are also sent as a common log. Failure reports put status 1 and the error
 * code in the category object, and the error code, message and device id in the extra object.
 * Success uses status 0, so the all-status service receives both outcomes. A separate path builds
 * an open-url report with bundle, device, role and locale data, posts it asynchronously over the
 * network and only logs the result.
 */
package com.bytedance.react.framework.monitor;

import android.util.Log;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.web.RNGeckoMonitorUtil;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RNMonitorUtils {
    // rn通用性能监控指标
    public static final String RN_LOAD_STATUS_ALL = "rn_load_status_all";
    // rn加载错误的监控
    public static final String RN_LOAD_STATUS_ERROR = "rn_load_status_error";
    // rn运行时异常
    public static final String RN_RUNTIME_JS_ERROR = "rn_runtime_js_error";
    //rn打开url
    public static final String RN_OPENED = "rn_open_url";

    // rn动态化模板打开开始
    public static final String DYNAMIC_RN_OPENED_BEGIN = "gmd_openUrl_begin";
    // rn动态化模板打开成功
    public static final String DYNAMIC_RN_OPENED_SUCCESS = "gmd_openUrl_success";
    // rn动态化模板打开失败
    public static final String DYNAMIC_RN_OPENED_FAILED = "gmd_openUrl_failed";
    /**
     * RN加载失败的错误码
     */
    private static final String ERROR_CODE = "error_code";
    /**
     * RN加载失败的错误信息
     */
    private static final String ERROR_MSG = "error_msg";

    private static final String MonitorLogTAG = "game_debug_monitor";

    /**
     * 目前只上报状态
     * 0)  加载成功  1)  加载失败
     */
    private static final String STATUS = "status";

    /**
     * 客户端加载rn耗时(ms)
     * metric
     */
    private static final String DURATION = "duration";

    private static final String EXTRA = "extra";

    /**
     * 打开一个url
     */
    private static final String OPENURL = "url";

    private static final String DEVICE_ID = "device_id";

    /**
     * 当前rn加载失败远程报警
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void rnLoadFailMonitor(int errorCode, String errorMsg) {

        // Declared outside the try so the common log below still gets whatever was built, even
        // when a monitor report throws part way through.
        JSONObject extraJson = null;
        try {
            extraJson = failExtraObject(errorCode, errorMsg, "");

            // The same category and extra objects go to both services. The all-status service also
            // receives status 0 from rnLoadSuccessMonitor, so its events cover successes and
            // failures alike.
            reportMonitor(RN_LOAD_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraJson);

            reportMonitor(RN_LOAD_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try, so the common log is sent even if either report call threw.
        sendMonitorCommonLog(extraJson);
    }

    /**
     * rn 打开
     */
    public static void rnOpenedlMonitor(String url, boolean useRNPerformanceMonitor) {
        try {
            // With the flag set, the event becomes a gmd_openUrl_begin log with status "0" and the
            // url, and no rn_open_url monitor event is sent. On either path an exception is
            // dropped without any logging.
            if (useRNPerformanceMonitor) {
                RNPerformanceMonitorUtils.reportOpenUrlBegin(0, url);
            } else {
                reportMonitor(RN_OPENED, categoryOpenObject(0, url), null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * rn 运行时JS crash监控
     */
    public static void rnLoadRuntimeFailMonitor(int errorCode, String errorMsg) {
        JSONObject extraJson = null;
        try {
            extraJson = failExtraObject(errorCode, errorMsg, "");
            reportMonitor(RN_RUNTIME_JS_ERROR, categoryObjectFail(1, errorCode), null, extraJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in rnLoadFailMonitor, the common log goes out after the try whether or not the report
        // threw.
        sendMonitorCommonLog(extraJson);
    }

    /**
     * 原生PV--- > 首屏加载上报成功率
     */
    public static void rnLoadSuccessMonitor() {
        // Status 0 with no metric or extra data; it pairs with the status-1 events that failures
        // send to the same service.
        reportMonitor(RN_LOAD_STATUS_ALL, categoryObject(0), null, null);
    }

    /**
     * Category object for failures, for example status 1 and code 1003 give
     * {"status":1,"error_code":1003}.
     */
    private static JSONObject categoryObjectFail(int status, int errorCode) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put(STATUS, status);
            categoryJson.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJson;
    }

    public static JSONObject metricObject(long duration) {
        JSONObject metricJson = new JSONObject();
        // A negative duration yields an empty metric object. For example, -1 reports no duration
        // key at all rather than a negative value.
        if (duration >= 0) {
            try {
                metricJson.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return metricJson;
    }

    private static JSONObject failExtraObject(int errorCode, String errorMsg, String pageId) {
        JSONObject extraJson = new JSONObject();
        try {
            //  错误码  错误信息
            extraJson.put(ERROR_CODE, errorCode);
            extraJson.put(ERROR_MSG, errorMsg);
            // Catches Exception rather than only JSONException, so a failure while fetching the
            // device id still returns the object with the code and message already set.
            extraJson.put(DEVICE_ID, BRNManager.newInstance().getServerDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    public static JSONObject categoryObject(int status) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJson;
    }

    public static JSONObject categoryOpenObject(int status, String url) {
        JSONObject categoryJson = new JSONObject();
        try {
            categoryJson.put(STATUS, status);
            categoryJson.put(OPENURL, url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJson;
    }

    /**
     * Every monitor event in this class passes through here to BRNManager with its objects
     * unchanged; the metric or extra argument may be null.
     */
    public static void reportMonitor
            (String serviceName, JSONObject categoryJson, JSONObject metricJson,
             JSONObject extraJson) {
        BRNManager.newInstance().reportMonitor(serviceName, categoryJson, metricJson, extraJson);
    }

    public static void sendMonitorCommonLog(JSONObject data) {
        BRNManager.newInstance().sendMonitorCommonLog(data);
    }

    /**
     * 上报打开rn地址信息到Gumiho系统
     */
    public static void reportOpenUrlToServer(String rnOpenUrl, String channel, String bundleVersion, String sceneType) {

        JSONObject data = new JSONObject();
        String bundlePackages = "";
        try {

            data.put("channel", channel);

            // A version of "0.0" is replaced by the "version" entry of the locally stored bundle
            // info for this channel when that entry exists; otherwise "0.0" is reported as is.
            if ("0.0".equals(bundleVersion)) {
                HashMap<String, Object> info =
                        RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), channel);
                if (info.containsKey("version")) {
                    bundleVersion = (String) info.get("version");
                }
            }

            data.put("bundle_version", bundleVersion);
            data.put("rnOpenUrl", rnOpenUrl);
            data.put("sceneType", sceneType);

            // Wraps the single object in brackets to form a one-element JSON array string, e.g.
            // [{"channel":"c1","bundle_version":"1.2",...}]. If anything above threw, it stays an
            // empty string.
            bundlePackages = "[" + data + "]";
        } catch (Exception e) {
        }

        // The path embeds the app id, e.g. app id 123 gives gumiho/api/v2/123/local_msg/report,
        // which is appended to the configured host.
        String path = "gumiho/api/v2/" + BRNManager.newInstance().getAppID() + "/local_msg/report";
        String url = BRNManager.newInstance().getGumihoHost() + path;

        JSONObject reportData = new JSONObject();
        try {

            reportData.put("scene_id", "gumiho:resourceOpen");
            reportData.put("did", BRNManager.newInstance().getServerDeviceId());
            reportData.put("platform", "android");
            reportData.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            reportData.put("game_version", RNGeckoMonitorUtil.getAppVersionCode());
            reportData.put("region", BRNManager.newInstance().getServerRegion());

            // Stored as a string field rather than a nested array, so the body carries the
            // bracketed text built above.
            reportData.put("bundle_packages", bundlePackages);

        } catch (Exception e) {
        }

        Map<String, Object> headers = BRNManager.newInstance().getCommonParams();
        Map<String, String> params = new HashMap<>();
        try {

            params.put("access_token", BRNManager.newInstance().getAccessToken());
            params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            params.put("did", BRNManager.newInstance().getServerDeviceId());
            params.put("sdk_app_id", BRNManager.newInstance().getAppID());
            params.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            params.put("server_id", BRNManager.newInstance().getServerID());
            params.put("role_id", BRNManager.newInstance().getRoleID());
            params.put("role_name", BRNManager.newInstance().getRoleName());
            // Both keys carry the same region value, converted to text with String.valueOf.
            params.put("hostLoaction", String.valueOf(BRNManager.newInstance().getServerRegion()));
            params.put("serverRegion", String.valueOf(BRNManager.newInstance().getServerRegion()));
            params.put("channel_op", BRNManager.newInstance().getChannelOp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON body is passed as a string, together with the common params map in the headers
        // position and the params map built above.
        NetworkCall gumihoCall = BRNManager.newInstance().requestNetwork(
                true,
                false,
                url,
                null,
                null,
                headers,
                null,
                null,
                params,
                reportData.toString(), true, true);

        // The request is only enqueued, so this method returns before any response arrives. Both
        // callbacks just write a debug log and neither retries nor reports further.
        gumihoCall.enqueue(new NetworkCallback() {
            @Override
            public void onResponse(NetworkCall call, Object inner, int code) {
                Log.d("reportOpenUrlToServer", "onResponse:" + inner.toString());
            }

            @Override
            public void onFailure(NetworkCall call, Throwable t) {
                Log.d("reportOpenUrlToServer", "onFailure:" + t.getMessage());
            }
        });
    }
}
