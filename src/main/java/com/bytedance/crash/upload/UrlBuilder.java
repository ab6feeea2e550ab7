package com.bytedance.crash.upload;

import android.net.Uri;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.runtime.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds upload addresses: the app's address for the crash type, with the report's ids as query.
 */
public final class UrlBuilder {

    /**
     * Only these header fields are copied into the query; the rest stay in the body.
     */
    private static final String[] HEADER_KEYS = {"aid", "device_id", "os", "os_version", "app_version",
            "update_version_code", "sdk_version"};

    private UrlBuilder() {
    }

    /**
     * The params are added to the query; null when url is null.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null key or value is skipped rather than sent as "null".
                if (e.getKey() != null && e.getValue() != null) {
                    // Appends to any query the address already has, encoding the value: ...?a=1
                    // with aid 13 gives ...?a=1&aid=13.
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Launch and native crashes have addresses of their own; every other type goes to the Java
     * crash address. Null while the app set none.
     */
    public static String buildUploadUrl(CrashType type, JSONObject header) {
        ConfigManager config = NpthBus.getConfigManager();
        String url = config.getJavaCrashUploadUrl();
        // The launch or native address is used only when set. Otherwise the Java crash address
        // applies, which may also be null.
        if (type == CrashType.LAUNCH && config.getLaunchCrashUploadUrl() != null) {
            url = config.getLaunchCrashUploadUrl();
        } else if (type == CrashType.NATIVE && config.getNativeCrashUploadUrl() != null) {
            url = config.getNativeCrashUploadUrl();
        }
        Map<String, String> params = new HashMap<>();
        if (header != null) {
            for (String key : HEADER_KEYS) {
                if (header.has(key)) {
                    // optString turns numbers into text: an aid of 13 becomes "13".
                    params.put(key, header.optString(key));
                }
            }
        }
        return buildUrl(url, params);
    }
}
