package com.bytedance.react.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the page modules: the JSON answers their callbacks give back to JS
 * ({"code":0,"message":"success","data":...} or {"code":-1,"message":...}), and page params
 * from JSON.
 */
public class RNUtil {

    /**
     * These codes form the "code" field of every answer: 0 for success, -1 for error.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_ERROR = -1;

    /**
     * Gives {"code":0,"message":"success"} with no "data" key.
     */
    public static String getSuccessRsp() {
        return getSuccessRsp(null);
    }

    /**
     * data may be a map, a collection or a plain value; null leaves "data" out.
     */
    public static String getSuccessRsp(Object data) {
        // The envelope is built first, so a failed data conversion still returns code 0 and
        // "success".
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

    /**
     * Gives {"code":-1,"message":"error"}.
     */
    public static String getErrorRsp() {
        return getErrorRsp("error");
    }

    public static String getErrorRsp(String message) {
        // A null message drops the "message" key, since a JSON put with null removes the key,
        // leaving {"code":-1}.
        return rsp(CODE_ERROR, message).toString();
    }

    /**
     * A JSON object as a Bundle: strings, booleans, numbers (int, long or double as they fit) and
     * nested objects as Bundles; arrays keep their JSON text. Empty or bad JSON gives an empty
     * Bundle.
     */
    public static Bundle convertJsonToBundle(String json) {
        Bundle bundle = new Bundle();
        // Null or empty input gives an empty Bundle, never null.
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            // Only a JSON object is accepted. A top-level array fails here and gives the empty
            // Bundle.
            putAll(bundle, new JSONObject(json));
        } catch (JSONException e) {
            // not a JSON object: no params
        }
        return bundle;
    }

    /**
     * The checks test Integer before Long before Number so each number keeps the narrowest type
     * the parser gave it. For example, 5 goes in with putInt, 5000000000 with putLong and 1.5 with
     * putDouble.
     */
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
                // Strings go in as they are. Arrays go in as their JSON text, e.g. "[1,2]".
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

    /**
     * Maps and collections are wrapped by org.json directly. Gson handles anything else, and its
     * text is parsed back so the data nests as an object instead of a quoted string.
     */
    private static Object toJson(Object data) throws JSONException {
        if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data);
        }
        if (data instanceof Collection) {
            return new JSONArray((Collection<?>) data);
        }
        if (data instanceof String || data instanceof Number || data instanceof Boolean) {
            return data;
        }
        // a model bean: its fields are the JSON keys
        return new JSONTokener(new com.google.gson.Gson().toJson(data)).nextValue();
    }
    /**
     * React Native ships native code for ARM and x86 only: other devices can't run pages.
     */
    public static boolean isSupportRN() {
        // True as soon as any supported ABI is an ARM or x86 variant, e.g. arm64-v8a, armeabi-v7a
        // or x86_64.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bundle.json of a bundle channel as a map ("version", "modules", ...), with "fromWhere":
     * 1 when found among the downloaded bundles, 2 when found in the assets (react/&lt;channel&gt;).
     * Null when the channel has no bundle.json.
     */
    public static HashMap<String, Object> getBundleInfo(Context context, String channel) {
        // A null or empty channel is not looked up at all.
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        try {
            // The downloaded copy is checked before the assets, so a downloaded bundle.json takes
            // precedence over the shipped one.
            String path = RNConfig.getModulePath(channel);
            File file = new File(path, "bundle.json");
            // An empty module path would resolve bundle.json against the working directory, hence
            // the path check.
            if (!TextUtils.isEmpty(path) && file.isFile()) {
                // readAll closes the file stream.
                HashMap<String, Object> info = toMap(new JSONObject(readAll(new java.io.FileInputStream(file))));
                info.put("fromWhere", 1);
                return info;
            }
        } catch (Exception e) {
            // unreadable: try the assets
        }
        // Without a context the assets can't be read.
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(RNConfig.RN_ASSET_PATH + "/" + channel + "/bundle.json");
            HashMap<String, Object> info = toMap(new JSONObject(readAll(in)));
            info.put("fromWhere", 2);
            return info;
        } catch (Exception e) {
            // A missing asset and bad JSON both give null.
            return null;
        }
    }

    public static String getModuleVersion(Context context, String channel) {
        HashMap<String, Object> info = getBundleInfo(context, channel);
        Object version = info == null ? null : info.get("version");
        // A missing channel or a missing "version" both read as "0.0". A numeric version comes
        // back as its text, e.g. 1.2 becomes "1.2".
        return version == null ? "0.0" : String.valueOf(version);
    }

    public static boolean jsFileExits(String bundleName) {
        // The bundle name is used as the channel. This is true when that channel has a
        // bundle.json, downloaded or in the assets.
        return getBundleInfo(BRNManager.newInstance().getApplicatonContext(), bundleName) != null;
    }

    /**
     * Copies an asset file into dir (kept under its own name); a missing asset copies nothing.
     */
    public static void copyFileFromAssets(Context context, String assetName, String dir) {
        if (context == null || TextUtils.isEmpty(dir)) {
            return;
        }
        // assetName may contain folders, and they are recreated under dir, e.g. "a/b.js" goes to
        // dir/a/b.js.
        try (InputStream in = context.getAssets().open(assetName)) {
            File target = new File(dir, assetName);
            target.getParentFile().mkdirs();
            // An existing file at the target is overwritten.
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // no such asset
        }
    }

    /**
     * The DouYin client key of the app: its manifest meta-data "douyin_client_key", else "".
     */
    public static String parseConfigDouYinKey(Activity activity) {
        if (activity == null) {
            return "";
        }
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The value is read with get, so a numeric meta-data value also comes back as text.
            Object key = info.metaData == null ? null : info.metaData.get("douyin_client_key");
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A JSON object's values as strings; bad JSON gives an empty map.
     */
    public static Map<String, String> decodeFromJson(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            // Null or non-object input lands in the catch, so callers always get a map.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                // Non-string values come back as their text, e.g. 3 becomes "3" and a nested
                // object becomes its JSON.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object
        }
        return map;
    }

    /**
     * A JSON object as a map (objects as maps, arrays as lists); bad JSON gives an empty map.
     */
    public static Map<String, Object> jsonToMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Puts strings, booleans, numbers and nested maps (as Bundles) of params into bundle; other
     * values go in as their text.
     */
    public static void putParamsToBundle(Bundle bundle, Map<String, ?> params) {
        if (bundle == null || params == null) {
            return;
        }
        // Numbers use the same narrowest-first order as putAll.
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(e.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(e.getKey(), (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(e.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                Bundle child = new Bundle();
                putParamsToBundle(child, (Map<String, ?>) value);
                bundle.putBundle(e.getKey(), child);
            } else if (value instanceof JSONObject) {
                // A JSONObject value goes through its text into a nested Bundle.
                bundle.putBundle(e.getKey(), convertJsonToBundle(value.toString()));
            } else {
                // A null value is kept as a null string entry. Anything else, lists included, goes
                // in as its String.valueOf text.
                bundle.putString(e.getKey(), value == null ? null : String.valueOf(value));
            }
        }
    }

    /**
     * A "true"/"false" (or "1"/"0") string under key becomes a boolean.
     */
    public static void convertBundleValueToBool(Bundle bundle, String key) {
        // Only a String value is converted. A missing key, or one that is already a boolean, is
        // left as it is.
        if (bundle == null || !(bundle.get(key) instanceof String)) {
            return;
        }
        String value = bundle.getString(key);
        // Any other string, e.g. "yes", becomes false.
        bundle.putBoolean(key, "true".equalsIgnoreCase(value) || "1".equals(value));
    }

    public static String convertBundleToJson(Bundle bundle) {
        return bundleToJson(bundle).toString();
    }

    private static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                // Nested Bundles recurse. Other values go through JSONObject.wrap, and a null
                // result makes put remove the key, so such values drop out.
                json.put(key, value instanceof Bundle ? bundleToJson((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
                // a value JSON can't hold is left out
            }
        }
        return json;
    }

    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null in the map.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Closes the stream it is given and decodes the bytes as UTF-8.
     */
    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
