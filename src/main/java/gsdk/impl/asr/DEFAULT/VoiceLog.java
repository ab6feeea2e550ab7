/*
 * Logs a warning locally under the caller's tag and also sends it to the SDK monitor service as a
 * JSON record.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VoiceLog {

    public static void warn(String module, String message) {
        Timber.tag(module).w(message);
        reportMonitorLog("WARN", module, message);
    }

    private static void reportMonitorLog(String logType, String module, String msg) {
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("logType", logType);
            // The module field is always "gsdk_voice"; the caller's module goes in "tag".
            logInfo.put("module", "gsdk_voice");
            logInfo.put("tag", module);
            logInfo.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ISdkMonitorLogService service = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        // Sent under the "game_debug_monitor" event even if a put failed, with whatever fields
        // were set.
        service.monitorCommonLog("game_debug_monitor", logInfo);
    }
}
