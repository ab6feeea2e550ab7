/*
 * Static helpers that fill org.json objects for monitor events so callers need not handle
 * JSONException; on failure the stack trace is printed and the put is skipped.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMonitor {

    /**
     * An int argument, such as a status or error code, widens to this long overload.
     */
    public static void add(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps extra under the key "extra"; a null extra yields an empty object rather than null.
     */
    public static JSONObject generateFinalExtra(JSONObject extra) {
        JSONObject finalExtra = new JSONObject();
        if (extra != null) {
            try {
                finalExtra.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return finalExtra;
    }
}
