/*
 * Builds JSON payloads for friend-chain permission checks and sends them to SDK monitor services
 * looked up through ModuleManager. The two report methods are the entry points. Each one assembles
 * category, metric and extra objects with the small build helpers and passes them to monitorEvent,
 * which nests the extras under an "extra" key. Each then sends a debug log through
 * reportDebugMonitor. Any service that is not registered is skipped rather than treated as an
 * error.
 */
package gsdk.impl.friendchain.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FriendChainMonitor {

    // 上报好友链权限查询结果
    public static void reportPermissionResult(long duration, int platformId, boolean hasPermission) {
        // Catching Exception keeps any JSON or service failure inside the reporting path, where it
        // is only logged and never reaches the caller.
        try {
            String event = "check_open_friend_chain_permission_all";
            JSONObject metric = buildDurationParams(duration);
            JSONObject extra = new JSONObject();
            IMainInternalService mainInternalService =  ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainInternalService != null) {
                extra.put("device_id", mainInternalService.getDeviceId());
            }
            extra.put("platform_id", platformId);
            extra.put("has_permission", hasPermission);
            // Status 0 marks success. reportPermissionError uses the same event name with status
            // 1, so both outcomes land in one event.
            monitorEvent(event, buildStatusParams(0), metric, extra);
            // The debug log carries user id 0 rather than a real user id, plus the device id when
            // the main service exists.
            reportDebugMonitor(buildUserParams(0));

        } catch (Exception err) {
            Timber.tag("gsdk").e(err);
        }
    }

    // 上报好友链权限查询失败
    public static void reportPermissionError(int platformId, int errorCode, String errorMsg) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("error_code", errorCode);
            extra.put("error_msg", errorMsg);
            IMainInternalService mainInternalService =  ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainInternalService != null) {
                extra.put("device_id", mainInternalService.getDeviceId());
            }
            extra.put("platform_id", platformId);
            // The failure is sent twice with the same category and extras: once under its own
            // error event and once under the shared all-results event. No metric is attached
            // because no duration is measured on this path.
            monitorEvent("check_open_friend_chain_permission_error",
                    buildStatusErrorParams(1, errorCode),
                    null,
                    extra);
            monitorEvent("check_open_friend_chain_permission_all",
                    buildStatusErrorParams(1, errorCode),
                    null,
                    extra);
            // An empty fail path makes buildErrorParams leave out the fail_path key.
            reportDebugMonitor(buildErrorParams(errorCode, errorMsg, ""));

        } catch (Exception err) {
            Timber.tag("gsdk").e(err);
        }
    }

    /**
     * Wraps extras one level down, so the service receives {"extra": {...}}. A null extras leaves
     * the wrapper empty, because put with a null value removes the key.
     */
    public static void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extras) {
        JSONObject newExtra = new JSONObject();
        try {
            newExtra.put("extra", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (sdkMonitorLogService != null) {
            sdkMonitorLogService.monitorEvent(event, category , metric, newExtra);
        }
    }

    public static JSONObject buildUserParams(long userId) {
        JSONObject json = new JSONObject();
        try {
            IMainInternalService mainInternalService =  ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainInternalService != null) {
                json.put("device_id", mainInternalService.getDeviceId());
            }
            json.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDurationParams(long duration) {
        JSONObject json = new JSONObject();
        // Negative durations are dropped: -1 yields {} while 350 yields {"duration":350}. The
        // metric is therefore always a non-null object.
        if (duration >= 0) {
            try {
                json.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Sends the same category to both logging services under the game_debug_monitor name. Each is
     * called only if it is registered, so zero, one or two logs result.
     */
    public static void reportDebugMonitor(JSONObject category) {
        IMainInternalService mainInternalService =  ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainInternalService != null) {
            mainInternalService.monitorCommonLog("game_debug_monitor", category);
        }

        ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (sdkMonitorLogService != null) {
            sdkMonitorLogService.monitorCommonLog("game_debug_monitor", category);
        }
    }

    public static JSONObject buildStatusParams(int status) {
        JSONObject category = new JSONObject();
        try {
            category.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    public static JSONObject buildStatusErrorParams(int status, int code) {
        JSONObject category = new JSONObject();
        try {
            category.put("status", status);
            category.put("error_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    public static JSONObject buildErrorParams(int errorCode, String errorMsg, String failPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code",errorCode);
            jsonObject.put("error_msg",errorMsg);
            IMainInternalService mainInternalService =  ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainInternalService != null) {
                jsonObject.put("device_id", mainInternalService.getDeviceId());
            }
            // fail_path is added only for a non-empty string, so both null and "" leave it out.
            if (!TextUtils.isEmpty(failPath)) {
                jsonObject.put("fail_path", failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
