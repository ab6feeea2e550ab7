package com.bytedance.ttgame.core.sdkmonitor;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger of one SDK module. Each line goes to the SDK log under the module's name (to the
 * Android log while the SDK log is missing) and to the SDK monitor as a "game_debug_monitor"
 * record {logType, module, tag, message}.
 */
public class ModuleLogger implements IModuleLogger {
    private final String moduleName;

    public ModuleLogger(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, "DEBUG", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, "INFO", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, "WARN", tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        write(Log.WARN, "WARN", tag, withStack(msg, throwable));
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, "ERROR", tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        write(Log.ERROR, "ERROR", tag, withStack(msg, throwable));
    }

    /**
     * The event goes to the SDK monitor with the module and status as category, the duration as
     * metric (when not negative) and the message as extra, added to what the caller gives.
     */
    @Override
    public void monitorEvent(String event, String msg, int status, long duration, JSONObject category,
                             JSONObject metric, JSONObject extra) {
        // Without the monitor service the event is dropped silently.
        ISdkMonitorLogService service = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (service == null) {
            return;
        }
        // The caller's objects are filled in place, not copied, so a passed category comes back
        // with "module" and "status" set, and same-named keys are overwritten.
        JSONObject categoryData = category != null ? category : new JSONObject();
        JSONObject metricData = metric != null ? metric : new JSONObject();
        JSONObject extraData = extra != null ? extra : new JSONObject();
        try {
            categoryData.put("module", moduleName);
            categoryData.put("status", status);
            // A negative duration, for example -1, leaves "duration" out of the metric.
            if (duration >= 0) {
                metricData.put("duration", duration);
            }
            // A null msg removes the "msg" key, including one the caller set, since put with null
            // removes the mapping.
            extraData.put("msg", msg);
        } catch (JSONException ignored) {
            // Only NaN or infinite numbers are refused; none is put here.
        }
        service.monitorEvent(event, categoryData, metricData, extraData);
    }

    private void write(int priority, String logType, String tag, String msg) {
        // The tag goes into the line because the log tag is the module name; for example, tag
        // "Pay" and msg "ok" give "Pay: ok".
        String line = tag + ": " + msg;
        IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
        // Without the log service the line still reaches logcat under the module's name at the
        // same priority.
        if (logService == null) {
            Log.println(priority, moduleName, line);
        } else if (priority == Log.DEBUG) {
            logService.d(moduleName, line);
        } else if (priority == Log.INFO) {
            logService.i(moduleName, line);
        } else if (priority == Log.WARN) {
            logService.w(moduleName, line);
        } else {
            logService.e(moduleName, line);
        }
        // The monitor record is sent whichever path the local line took; without the monitor
        // service only the local log gets it.
        ISdkMonitorLogService service = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (service != null) {
            JSONObject log = new JSONObject();
            try {
                log.put("logType", logType);
                log.put("module", moduleName);
                // A null tag or msg leaves its key out of the record.
                log.put("tag", tag);
                log.put("message", msg);
            } catch (JSONException ignored) {
                // Strings are always accepted.
            }
            service.monitorCommonLog("game_debug_monitor", log);
        }
    }

    private static String withStack(String msg, Throwable throwable) {
        // A null throwable leaves msg as it is; otherwise the stack trace follows on a new line.
        return throwable == null ? msg : msg + "\n" + Log.getStackTraceString(throwable);
    }
}
