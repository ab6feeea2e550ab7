package com.bytedance.crash.entity;

import android.os.Build;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.NpthBuildConfig;
import com.bytedance.crash.monitor.BaseMonitor;
import com.bytedance.crash.monitor.CrashMonitor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of a report: the app's common params, then the app, device and process it comes
 * from and the crash's type and time.
 */
public class Header {

    private final JSONObject json;

    private Header(JSONObject json) {
        this.json = json;
    }

    public static Header create(BaseMonitor monitor, long time, CrashType type, int pid) {
        JSONObject json = new JSONObject();
        // Any throw below ends the header at the field reached; the fields put so far stay.
        try {
            Map<String, Object> extra = monitor.getExtraMap();
            if (extra != null) {
                // The common params go in first, so the fixed fields below overwrite any of the
                // same name. Only aid is kept from them.
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    if (e.getKey() != null) {
                        json.put(e.getKey(), e.getValue());
                    }
                }
            }
            // An app id of 0 means none; the header then has no aid unless the params gave one.
            if (!json.has("aid") && monitor.getAppId() != 0) {
                json.put("aid", monitor.getAppId());
            }
            // "0" when the monitor has no device id.
            json.put("device_id", monitor.getDeviceId("0"));
            if (monitor instanceof CrashMonitor && ((CrashMonitor) monitor).getCommonParams() != null) {
                ICommonParams params = ((CrashMonitor) monitor).getCommonParams();
                // Read in their own try, so a failing getter loses just the two ids, not the
                // fields after them.
                try {
                    json.put("user_id", params.getUserId());
                    json.put("session_id", params.getSessionId());
                } catch (Throwable ignored) {
                    // no user or session yet
                }
            }
            json.put("app_version", monitor.getVersionNameOrDefault(monitor.getVersionName()));
            json.put("os", "Android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("os_api", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("device_brand", Build.BRAND);
            json.put("sdk_version", NpthBuildConfig.VERSION_NAME);
            json.put("process_name", monitor.getProcessName());
            json.put("pid", pid);
            json.put("crash_type", type.getName());
            json.put("crash_time", time);
        } catch (Throwable ignored) {
            // a common param that can't be read leaves the header short, not the report lost
        }
        return new Header(json);
    }

    public JSONObject toJson() {
        return json;
    }
}
