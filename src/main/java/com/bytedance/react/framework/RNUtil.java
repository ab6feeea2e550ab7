package com.bytedance.react.framework;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the page modules: the JSON answers their callbacks give back to JS
 * ({"code":0,"message":"success","data":...} or {"code":-1,"message":...}), and page params
 * from JSON.
 */
public class RNUtil {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_ERROR = -1;

    public static String getSuccessRsp() {
        return getSuccessRsp(null);
    }

    /**
     * data may be a map, a collection or a plain value; null leaves "data" out.
     */
    public static String getSuccessRsp(Object data) {
        JSONObject rsp = rsp(CODE_SUCCESS, "success");
        if (data != null) {
            try {
                rsp.put("data", toJson(data));
            } catch (JSONException e) {
                // a value JSON can't hold (NaN) leaves "data" out
            }
        }
        return rsp.toString();
    }

    public static String getErrorRsp() {
        return getErrorRsp("error");
    }

    public static String getErrorRsp(String message) {
        return rsp(CODE_ERROR, message).toString();
    }

    /**
     * A JSON object as a Bundle: strings, booleans, numbers (int, long or double as they fit) and
     * nested objects as Bundles; arrays keep their JSON text. Empty or bad JSON gives an empty
     * Bundle.
     */
    public static Bundle convertJsonToBundle(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            putAll(bundle, new JSONObject(json));
        } catch (JSONException e) {
            // not a JSON object: no params
        }
        return bundle;
    }

    private static void putAll(Bundle bundle, JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                Bundle child = new Bundle();
                putAll(child, (JSONObject) value);
                bundle.putBundle(key, child);
            } else if (value == null || value == JSONObject.NULL) {
                bundle.putString(key, null);
            } else {
                bundle.putString(key, value.toString());
            }
        }
    }

    private static JSONObject rsp(int code, String message) {
        JSONObject rsp = new JSONObject();
        try {
            rsp.put("code", code);
            rsp.put("message", message);
        } catch (JSONException e) {
            // keys and values are plain
        }
        return rsp;
    }

    private static Object toJson(Object data) {
        if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data);
        }
        if (data instanceof Collection) {
            return new JSONArray((Collection<?>) data);
        }
        return data;
    }
}
