package com.bytedance.ttgame.core.event;

import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * Reports the SDK's events through the app log.
 */
public class EventService implements IEventService {
    /**
     * Public so that Proxy__EventService can report its own enter and exit on this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * This build has one app log, so CN and global events go the same way.
     */
    @Override
    public void onEvent(boolean isCN, String event, JSONObject params) {
        String[] paramNames = new String[]{"boolean", "java.lang.String", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", paramNames, "void");
        // If onEventV3 throws, the exit report is skipped and the exception reaches the caller.
        AppLogNewUtils.onEventV3(event, params);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", paramNames, "void");
    }
}
