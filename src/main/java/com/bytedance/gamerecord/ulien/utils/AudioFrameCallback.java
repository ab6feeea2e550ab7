package com.bytedance.gamerecord.ulien.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Hands the recorder's logs and events to the added monitors. A monitor added before init is
 * initialised by init, one added later at once.
 */
public final class AudioFrameCallback {
    private static final String TAG = "AudioFrameCallback";
    private static final AudioFrameCallback INSTANCE = new AudioFrameCallback();

    /**
     * Copy-on-write, so the event loops can run while monitors are added or removed, without
     * locking.
     */
    private final CopyOnWriteArrayList<IMonitor> monitors = new CopyOnWriteArrayList<>();
    private Context context;
    private String deviceId;
    private String aid;
    private Map<String, Object> commonParams;

    private AudioFrameCallback() {
    }

    public static AudioFrameCallback getInstance() {
        return INSTANCE;
    }

    public static AudioFrameCallback inst() {
        return INSTANCE;
    }

    /**
     * The monitors report under the host's app id (host_aid of hostInfo), with the recorder's
     * version and the host's other entries as common params.
     */
    public synchronized void init(Context context, String deviceId, String versionCode, String versionName,
                                  JSONObject hostInfo) {
        this.context = context;
        this.deviceId = deviceId;
        // Without host info, or when host_aid is missing, the app id is "".
        this.aid = hostInfo != null ? hostInfo.optString("host_aid") : "";
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_version_code", versionCode);
        params.put("sdk_version_name", versionName);
        if (hostInfo != null) {
            Iterator<String> keys = hostInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Host entries go in after the versions, so a host key "sdk_version_code"
                // overrides the recorder's value.
                params.put(key, hostInfo.opt(key));
            }
        }
        this.commonParams = params;
        // Calling init again initialises every added monitor again.
        for (IMonitor monitor : monitors) {
            initMonitor(monitor);
        }
    }

    public synchronized void addMonitor(IMonitor monitor) {
        if (monitor == null || monitors.contains(monitor)) {
            return;
        }
        monitors.add(monitor);
        // Before init there is no context, so init will initialise this monitor instead.
        if (context != null) {
            initMonitor(monitor);
        }
    }

    /**
     * Not synchronized: the copy-on-write list keeps removal safe while another thread loops over
     * it.
     */
    public void removeMonitor(IMonitor monitor) {
        monitors.remove(monitor);
    }

    private void initMonitor(IMonitor monitor) {
        try {
            // Each monitor gets its own copy of the params, so a monitor that changes its map does
            // not affect the others.
            monitor.init(context, deviceId, aid, new HashMap<>(commonParams));
        } catch (Throwable e) {
            // A monitor whose init fails is logged and stays in the list.
            AudioLogger.error(TAG, "monitor init failed", e);
        }
    }

    void monitorCommonLog(String topic, JSONObject log) {
        for (IMonitor monitor : monitors) {
            // Runs on the caller's thread, without the lock that init and addMonitor take.
            monitor.monitorCommonLog(topic, log);
        }
    }

    void monitorEvent(String service, JSONObject categories, JSONObject metric, JSONObject extra) {
        for (IMonitor monitor : monitors) {
            monitor.monitorEvent(service, categories, metric, extra);
        }
    }
}
