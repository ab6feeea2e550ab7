package com.bytedance.ttgame.core.applog;

import android.util.Log;

import com.bytedance.ttgame.sdk.module.location.model.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom headers that the SDK adds to its analytics: the player's location, the emulator
 * verdict and the SDK's own facts. This build's analytics only writes to the Android log, so the
 * headers are written there too when they change.
 */
public class ApplogUtils {
    /**
     * Also the lock: every read and write of the headers holds it.
     */
    private static final JSONObject customHeaders = new JSONObject();

    public static void updateCustomHeadersLocation(Location location) {
        if (location == null) {
            return;
        }
        synchronized (customHeaders) {
            put("country", location.getCountry());
            put("country_code", location.getCountryCode());
            put("province", location.getProvince());
            put("city", location.getCity());
            put("district", location.getDistrict());
            put("is_disputed", location.isDisputed());
        }
        // publish takes its own snapshot under the lock and logs outside it.
        publish();
    }

    static void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        synchronized (customHeaders) {
            put("is_emulator", isEmulator);
            put("emulator_type", emulatorType);
        }
        publish();
    }

    public static void updateCustomHeaders(JSONObject headers) {
        synchronized (customHeaders) {
            // headers must not be null. A key overwrites the header of the same name, and other
            // headers stay.
            for (java.util.Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, headers.opt(key));
            }
        }
        publish();
    }

    /**
     * A null value removes the header, as JSONObject.put does, so a location without a city drops
     * "city".
     */
    private static void put(String key, Object value) {
        try {
            customHeaders.put(key, value);
        } catch (JSONException ignored) {
            // Only a NaN or infinite number is refused, and no header is one.
        }
    }

    /**
     * The snapshot is taken under the lock, so the logged text is never a half-updated set.
     */
    private static void publish() {
        String headers;
        synchronized (customHeaders) {
            headers = customHeaders.toString();
        }
        Log.i("AppLog", "custom header " + headers);
    }
}
