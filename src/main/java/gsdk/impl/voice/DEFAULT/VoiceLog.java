/*
 * Writes module warnings to Timber and, in the same call, to the SDK monitor service as a JSON
 * record tagged with the module name and the log type.
 */
package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VoiceLog {

    public static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    public static void warn(String tag, String format){
        Timber.tag(tag).w(format);
        reportToMonitor("WARN", tag, format);
    }

    public static void warnFormat(String tag, String format, Object... args){
        // String.format throws when the arguments do not fit the format, before anything is
        // logged.
        warn(tag, String.format(format, args));
    }

    private static void reportToMonitor(String logType, String tag, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put("logType", logType);
            params.put("module", "gsdk_voice");
            params.put("tag", tag);
            params.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The monitor service is looked up on every call; a JSONException above is only printed,
        // and the possibly partial object is still sent.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", params);
    }
}
