/*
 * Builds JSON parameter objects and sends them as named analytics events through the main internal
 * service found via ModuleManager. It can also send monitor events to both the main service and
 * the SDK monitor log service. Each report method builds its params, often through a buildX
 * helper, and then calls sendLog. Errors while filling the JSON are caught, so a report is still
 * sent, possibly missing some fields.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Event names are sent as written. The gmd_ names cover engine start, bundle fetch, rule
     * fetch, degrade and open url, while the jw_ event names are written inline in the methods
     * below.
     */
    public static final String EVENT_ENGINE_START = "gmd_start_engine";
    public static final String EVENT_FETCH_BUNDLE_FAILED = "gmd_fetch_bundle_failed";
    public static final String EVENT_FETCH_BUNDLE_BEGIN = "gmd_fetch_bundle_begin";
    public static final String EVENT_FETCH_BUNDLE_SUCCESS = "gmd_fetch_bundle_success";
    public static final String EVENT_FETCH_RULE_FAILED = "gmd_fetch_rule_failed";
    public static final String EVENT_FETCH_RULE_BEGIN = "gmd_fetch_rule_begin";
    public static final String EVENT_FETCH_RULE_SUCCESS = "gmd_fetch_rule_success";
    public static final String EVENT_DEGRADE = "gmd_degrade";
    public static final String EVENT_OPENURL_FAILED = "gmd_openUrl_failed";
    public static final String EVENT_OPENURL_SUCCESS = "gmd_openUrl_success";
    public static final String EVENT_OPENURL_BEGIN = "gmd_openUrl_begin";

    /**
     * The service is looked up again on every call rather than cached.
     */
    public static void sendLog(String event, JSONObject params) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }

    /**
     * Status is stored as a JSON number here, whereas the open url failure and success reports
     * store it as text.
     */
    public static JSONObject buildStatus(int status) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Used by both fetch failure reports; they always pass status 0 along with the given code and
     * message under snake_case keys.
     */
    private static JSONObject buildError(int status, int errorCode, String errorMsg) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 打开url失败的信息
     */
    public static void reportOpenUrlFailed(String url, String errorMsg, String code, int status, int errorCode, String msg) {
        // The error code goes in twice, as a number under errorCode and as text under error. With
        // status 3 and errorCode 42 the params become status "3", errorCode 42, error "42", plus
        // errorMsg taken from msg and url. A null msg or url leaves that key out, since
        // JSONObject.put with a null value removes the name.
        JSONObject params = new JSONObject();
        try {
            params.put("status", "" + status);
            params.put("errorCode", errorCode);
            params.put("errorMsg", msg);
            params.put("error", "" + errorCode);
            params.put("url", url);
        } catch (JSONException e) {
        }
        sendLog(EVENT_OPENURL_FAILED, params);
    }

    /**
     * Builds the same payload as the int overload; "" + status turns a null status into the text
     * "null".
     */
    public static void reportOpenUrlFailed(String url, String errorMsg, String code, String status, int errorCode, String msg) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", "" + status);
            params.put("errorCode", errorCode);
            params.put("errorMsg", msg);
            params.put("error", "" + errorCode);
            params.put("url", url);
        } catch (JSONException e) {
        }
        sendLog(EVENT_OPENURL_FAILED, params);
    }

    /**
     * 打开url成功信息
     */
    public static void reportOpenUrlSuccess(String url, String errorMsg, String code, int status) {
        // Status is stored as text, e.g. 200 becomes "200", the same type the failure events use
        // for that key.
        JSONObject params = new JSONObject();
        try {
            params.put("status", "" + status);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog(EVENT_OPENURL_SUCCESS, params);
    }
    public static void reportOpenUrlSuccess(String url, String errorMsg, String code, String status) {
        // String overload of the success report; the status text passes through unchanged, except
        // that null becomes "null".
        JSONObject params = new JSONObject();
        try {
            params.put("status", "" + status);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog(EVENT_OPENURL_SUCCESS, params);
    }

    public static void reportEngineStart() {
        sendLog(EVENT_ENGINE_START, buildStatus(0));
    }

    public static void reportOpenUrlBegin(int status, String url) {
        // The url is passed as both moduleName and url, so the begin event carries it under both
        // keys.
        sendLog(EVENT_OPENURL_BEGIN, buildModuleStatus(status, url, url));
    }

    public static void reportDegrade(boolean force, String moduleName, String url) {
        // Status is fixed at 0, and the force flag is stored as a JSON boolean next to the module
        // name and url.
        sendLog(EVENT_DEGRADE, buildDegradeStatus(0, force, moduleName, url));
    }

    public static JSONObject buildModuleStatus(int status, String moduleName, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("moduleName", moduleName);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static JSONObject buildDegradeStatus(int status, boolean force, String moduleName, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("force", force);
            params.put("moduleName", moduleName);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void reportFetchBundleBegin() {
        sendLog(EVENT_FETCH_BUNDLE_BEGIN, buildStatus(0));
    }

    public static void reportFetchBundleSuccess() {
        sendLog(EVENT_FETCH_BUNDLE_SUCCESS, buildStatus(0));
    }

    public static void reportFetchBundleFailed(int code, String msg) {
        // A failure event keeps status 0, e.g. code 404 and "timeout" give {status:0,
        // error_code:404, error_msg:"timeout"}.
        sendLog(EVENT_FETCH_BUNDLE_FAILED, buildError(0, code, msg));
    }

    public static void reportFetchRuleBegin() {
        sendLog(EVENT_FETCH_RULE_BEGIN, buildStatus(0));
    }

    public static void reportFetchRuleSuccess() {
        sendLog(EVENT_FETCH_RULE_SUCCESS, buildStatus(0));
    }

    public static void reportFetchRuleFailed(int code, String msg) {
        sendLog(EVENT_FETCH_RULE_FAILED, buildError(0, code, msg));
    }

    /**
     * The status goes into the platform log and the client log is always an empty object. The
     * extra object is nested one level deeper by sendMonitorEvent.
     */
    public static void reportMonitor(String serviceName, String status, JSONObject extra) {
        JSONObject platformLog = new JSONObject();
        try {
            platformLog.put("status", status);
        } catch (JSONException e) {
        }
        sendMonitorEvent(serviceName, platformLog, new JSONObject(), extra);
    }
    /**
     * Wraps a plain message as {"msg": message} so it can travel through reportMonitor.
     */
    public static void reportMonitorMessage(String serviceName, String status, String message) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("msg", message);
        } catch (JSONException e) {
        }
        reportMonitor(serviceName, status, extra);
    }
    /**
     * The category object is wrapped under the key extra before sending, so receivers see
     * {"extra": {...}}. The same four objects go to both services, the main internal service
     * first. A null categoryJsonObj leaves the wrapper empty.
     */
    public static void sendMonitorEvent(String apiName, JSONObject platformLog, JSONObject clientLog, JSONObject categoryJsonObj) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("extra", categoryJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(apiName, platformLog, clientLog, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(apiName, platformLog, clientLog, extra);
    }

    /**
     * A bridge call failure is sent as the monitor event dynamic_unity_bridge_call with status
     * "error", carrying the method, its params text and the message.
     */
    public static void reportBridgeCallError(String action, String params, String errorMsg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", action);
            extra.put("params", params);
            extra.put("msg", errorMsg);
        } catch (JSONException e) {}
        reportMonitor("dynamic_unity_bridge_call", "error", extra);
    }

    /**
     * Starts from the shared module info keys and adds duration and window_id.
     */
    public static void reportTimeToInteract(String moduleVersion, String moduleName, String url, String windowId, long duration) {
        JSONObject params = buildModuleInfo(moduleVersion, moduleName, url);
        try {
            params.put("duration", duration);
            params.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_time_to_interact", params);
    }

    /**
     * Supplies the snake_case module keys that the jw_ events share; a null argument leaves its
     * key out.
     */
    public static JSONObject buildModuleInfo(String moduleVersion, String moduleName, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("module_version", moduleVersion);
            params.put("module_name", moduleName);
            params.put("url", url);
        } catch (JSONException e) {
        }
        return params;
    }

    public static void reportLoadedFinish(String moduleVersion, String moduleName, String url, String windowId, long duration,
                                          boolean isDynamic) {
        JSONObject params = buildModuleInfo(moduleVersion, moduleName, url);
        try {
            params.put("duration", duration);
            params.put("window_id", windowId);
            // Stored as 1 or 0 rather than as a JSON boolean.
            params.put("is_dynamic", isDynamic ? 1 : 0);
        } catch (JSONException e) {
        }
        sendLog("jw_loaded_finish", params);
    }

    /**
     * There is no url or window here, so the fields are set directly instead of through
     * buildModuleInfo.
     */
    public static void reportJsBundleLoadedFinish(String moduleVersion, String moduleName, long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", moduleName);
            params.put("module_version", moduleVersion);
            params.put("duration", duration);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_loaded_finish", params);
    }

    public static void reportLoadFailed(String moduleVersion, String moduleName, String url, String windowId, int errorCode,
                                        String message) {
        JSONObject params = buildModuleInfo(moduleVersion, moduleName, url);
        try {
            // The code is stored as text, e.g. -1 becomes "-1".
            params.put("error_code", "" + errorCode);
            params.put("error_msg", message);
            params.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_load_failed", params);
    }

    public static void reportStartLoading(String moduleVersion, String moduleName, String url, String windowId, long duration) {
        JSONObject params = buildModuleInfo(moduleVersion, moduleName, url);
        try {
            params.put("duration", duration);
            params.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_start_loading", params);
    }

    public static void reportJsBundleStartLoading(String moduleVersion, String moduleName) {
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", moduleName);
            params.put("module_version", moduleVersion);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_start_loading", params);
    }

    /**
     * Sends the same event name as reportOpenUrlBegin, but status is text and there is no
     * moduleName key.
     */
    public static void reportOpenUrlBeginStatus(int status, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", "" + status);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog(EVENT_OPENURL_BEGIN,params);
    }

}
