/*
 * Logging tree that writes to the parent tree's output only in debug builds or for warnings and
 * errors. In the CN flavor it also forwards messages as JSON to a shared ALogContext set through
 * setALogContext.
 */
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTree extends ThreadAwareDebugTree {

    /**
     * Shared by all instances; while it is null, write2Alog drops every message.
     */
    private static ALogContext sALogContext;

    public static void setALogContext(ALogContext logContext) {
        sALogContext = logContext;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (!isLoggable(tag, priority)) {
            return;
        }
        // The debug flag is looked up through the service on each log call, not cached.
        boolean isDebug = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        if (isDebug || priority == Log.WARN || priority == Log.ERROR) {
            // All logs are printed in debug mode; warnings and errors are always printed
            super.log(priority, tag, message, t);
        }
        if (FlavorUtilKt.isCnFlavor()) {
            write2Alog(priority, tag, message);
        }

    }

    /**
     * Wraps the text as {"msg": message}. Only INFO, DEBUG, WARN and ERROR are forwarded, so
     * VERBOSE and ASSERT messages never reach the ALog context.
     */
    private void write2Alog(int priority, String tag, String message) {
        if (sALogContext != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("msg", message);
            } catch (JSONException ignored) {
            }
            String jsonMessage = msg.toString();
            switch (priority) {
                case Log.INFO:
                    sALogContext.i(tag, jsonMessage);
                    break;
                case Log.DEBUG:
                    sALogContext.d(tag, jsonMessage);
                    break;
                case Log.WARN:
                    sALogContext.w(tag, jsonMessage);
                    break;
                case Log.ERROR:
                    sALogContext.e(tag, jsonMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always true, so the early return in log never triggers; filtering happens by priority inside
     * log.
     */
    @Override
    protected boolean isLoggable(String tag, int level) {
        return true;
    }
}
