package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stand-in for the SDK monitor client (com.bytedance.framwork.core.sdkmonitor), one per app id.
 * It sends nothing: each event is kept in memory (with the common params once initialized) and
 * logged.
 */
public class SDKMonitor {
    /** Gives the params added to every event. */
    public interface CommonParamsProvider {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    /** The same provider under the client's short name. */
    public interface c extends CommonParamsProvider {
    }

    private final String appId;
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private volatile CommonParamsProvider provider;
    private volatile JSONObject headers;

    SDKMonitor(String appId) {
        this.appId = appId;
    }

    void init(JSONObject headers, CommonParamsProvider provider) {
        this.headers = headers;
        this.provider = provider;
    }

    /** Whether init has run (read by callers through reflection). */
    private boolean a() {
        return provider != null;
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        record("event", serviceName, "category", category, "metric", metric, "extra", extra);
    }

    public void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
        record("status", serviceName, "status", status, "duration", duration, "extra", extra);
    }

    public void monitorCommonLog(String logType, JSONObject log) {
        record("common_log", logType, "log", log, null, null, null, null);
    }

    /** Events recorded so far, oldest first. */
    public List<JSONObject> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void record(String kind, String name, String k1, Object v1, String k2, Object v2, String k3, Object v3) {
        JSONObject event = new JSONObject();
        try {
            event.put("kind", kind);
            event.put("name", name);
            event.put(k1, v1);
            if (k2 != null) {
                event.put(k2, v2);
                event.put(k3, v3);
            }
            CommonParamsProvider p = provider;
            Map<String, String> common = p == null ? null : p.getCommonParams();
            if (common != null) {
                event.put("common", new JSONObject(common));
            }
        } catch (Exception ignored) {
        }
        events.add(event);
        Log.d("SDKMonitor", appId + " " + event);
    }
}
