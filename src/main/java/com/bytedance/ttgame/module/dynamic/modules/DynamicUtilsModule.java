/*
 * Exposes device and storage helpers to React Native JavaScript as promise-based bridge methods.
 * These cover display cutout rectangles, navigation bar height and visibility, screen rotation, a
 * cloud-service value lookup, and reads, writes and deletions of cached values. Cached values live
 * in one of two stores, chosen by an integer type field. Type 1 is an app SharedPreferences file
 * named by the caller. Type 2 is the ICacheService obtained from ModuleManager, where a value sits
 * either directly under a key or as a field inside a JSON object string stored under a settingKey.
 * Each bridge method answers only through its Promise, resolving with data or "1" and rejecting
 * with short negative codes whose meaning differs from method to method.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Window;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.PixelUtil;

import gsdk.impl.dynamic.DEFAULT.CutoutManager;
import gsdk.impl.dynamic.DEFAULT.CutoutProvider;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation name and the NAME constant returned by getName are the same string, so both must
 * change together.
 */
@ReactModule(name = "DynamicUtilsModule")
public class DynamicUtilsModule extends ReactContextBaseJavaModule {

    public static final String NAME = "DynamicUtilsModule";

    /**
     * Cache-service file used for type 2 when the caller gives no filename; in getCachedValues and
     * updateCache an explicitly empty filename also falls back to it.
     */
    private static final String CACHE_FILENAME_DEFAULT = "gsdk_cache_repo";

    public DynamicUtilsModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Resolves with hasNotch, hasShowInNotch and, when the cutout provider reports rectangles, a
     * notchRects array of their edges in density-independent units; rejects with "0" when no
     * Activity is attached.
     */
    @ReactMethod
    public void fetchNotchInfo(ReadableMap params, final Promise promise) {
        final WritableMap resultMap = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            // hasCutout is sent as hasNotch and compatible as hasShowInNotch.
            CutoutProvider.CutoutResult result =
                CutoutManager.getInstance().getCutoutInfo(activity, window);
            resultMap.putBoolean("hasNotch", result.hasCutout);
            resultMap.putBoolean("hasShowInNotch", result.compatible);

            // When the provider returns null rects, notchRects is left out entirely rather than
            // sent as an empty array, so JavaScript must test for the key.
            if (result.rects != null) {
                WritableArray rects = Arguments.createArray();
                for (Rect rect : result.rects) {
                    WritableMap map = Arguments.createMap();
                    // PixelUtil divides by the display density, so at density 3.0 a rect.left of
                    // 90 px is sent as 30.0.
                    map.putDouble("left", PixelUtil.toDIPFromPixel(rect.left));
                    map.putDouble("right", PixelUtil.toDIPFromPixel(rect.right));
                    map.putDouble("top", PixelUtil.toDIPFromPixel(rect.top));
                    map.putDouble("bottom", PixelUtil.toDIPFromPixel(rect.bottom));
                    rects.pushMap(map);
                }
                resultMap.putArray("notchRects", rects);
            }
            promise.resolve(resultMap);
        } else {
            promise.reject("0");
        }
    }

    /**
     * navigation_bar_height is looked up by name at runtime because it is not in the public
     * android.R class; the result is the configured size, not a sign that the bar is actually
     * shown.
     */
    @ReactMethod
    public void fetchNavigationBarHeight(ReadableMap params, final Promise promise) {
        final WritableMap resultMap = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            // Converted to dp like the notch edges, e.g. 144 px at density 3.0 becomes 48.0.
            resultMap.putDouble("height",PixelUtil.toDIPFromPixel(height));
            promise.resolve(resultMap);
        } else {
            promise.reject("0");
        }
    }

    /**
     * Never rejects: hasNavigationBar starts false, is set from the framework flag
     * config_showNavigationBar, and is then forced by the qemu.hw.mainkeys system property, where
     * "1" gives false and "0" gives true.
     */
    @ReactMethod
    public void isNavigationShow(ReadableMap params, final Promise promise) {
        final WritableMap resultMap = Arguments.createMap();
        Context context = getReactApplicationContext();
        boolean result = false;
        if (context != null) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            // getIdentifier returns 0 for an unknown resource name, so the id > 0 check avoids
            // looking up an invalid id and leaves the result false.
            result = id > 0 && resources.getBoolean(id);
            // Any failure in the reflection below is swallowed, so the resource flag stands as the
            // answer wherever the property cannot be read; any value other than "1" or "0" also
            // leaves it unchanged.
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection;
                // passing the Class object as the receiver works because get is static and the
                // receiver is ignored.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    result = false;
                } else if ("0".equals(navBarOverride)) {
                    result = true;
                }
            } catch (Exception ignored) {
            }
        }
        resultMap.putBoolean("hasNavigationBar", result);
        promise.resolve(resultMap);
    }

    /**
     * Rejects with -1 when params or key is missing, -2 when key is empty and -3 when no
     * ICloudService is registered; otherwise resolves with whatever fetchValue returns for the
     * key.
     */
    @ReactMethod
    public void fetchCloudValue( ReadableMap params, final Promise promise){
        if(params != null && params.hasKey("key")){
            // TextUtils.isEmpty is true for both null and "", so either rejects with -2.
            String key = params.getString("key");
            if(TextUtils.isEmpty(key)){
                promise.reject("failed","-2");
                return;
            }
            ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            if(cloudService != null){
                promise.resolve(cloudService.fetchValue(key));
                return;
            }
            promise.reject("failed","-3");
        }else{
            promise.reject("failed","-1");
        }
    }

    /**
     * Takes no params map, so JavaScript calls it with no arguments; resolves with the
     * Surface.ROTATION_* constant (0 to 3) of the window's default display, or rejects with "-1"
     * when there is no Activity or Window.
     */
    @ReactMethod
    public void getRotation(final Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                promise.resolve(window.getWindowManager().getDefaultDisplay().getRotation());
                return;
            }
        }
        promise.reject("-1");
    }

    /**
     * Does not read right away. It registers a remote-update listener for settingKey and settles
     * the promise only inside onUpdate, so the promise stays pending until the cache service calls
     * back. It needs settingKey, key and defaultValue (-1), non-empty settingKey and key (-5) and
     * a registered ICacheService (-6).
     */
    @ReactMethod
    public void getCachedValuesWithListener(final ReadableMap settings, final Promise promise) {
        if (settings != null && settings.hasKey("settingKey") && settings.hasKey("key") && settings.hasKey("defaultValue")) {
            String settingKey = settings.getString("settingKey");
            final String key = settings.getString("key");

            if (TextUtils.isEmpty(settingKey) || TextUtils.isEmpty(key)) {
                promise.reject("failed","-5");
                return;
            }

            final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                // settings, key and promise are final because this anonymous listener captures
                // them and uses them after the method has returned.
                cacheService.addRemoteUpdateListener(settingKey, new IRemoteConfigListener() {
                    @Override
                    public void onUpdate() {
                        ReadableType type = settings.getType("defaultValue");
                        // With no filename, the object comes from optJsonObject. With one, the
                        // string stored under settingKey is parsed, and a missing entry reads as
                        // "", which fails to parse and rejects with -5.
                        String filename = settings.hasKey("filename") ? settings.getString("filename"): null;
                        JSONObject jsonObject;
                        if (TextUtils.isEmpty(filename)) {
                            jsonObject = cacheService.optJsonObject(settingKey);
                        } else {
                            String jsonObjectString = cacheService.getString(filename, settingKey, "");
                            if (TextUtils.isEmpty(filename)) {
                                promise.reject("failed", "-5");
                                return;
                            }
                            try {
                                jsonObject = new JSONObject(jsonObjectString);
                            } catch (JSONException e) {
                                promise.reject("failed", "-5");
                                return;
                            }
                        }

                        // optBoolean and optString return the caller's default when key is absent
                        // from the object.
                        if (type.equals(ReadableType.Boolean)) {
                            boolean defaultValue = settings.getBoolean("defaultValue");
                            boolean result = jsonObject.optBoolean(key, defaultValue);
                            promise.resolve(result);
                        } else if (type.equals(ReadableType.String)) {
                            String defaultValue = settings.getString("defaultValue");
                            String result = jsonObject.optString(key, defaultValue);
                            promise.resolve(result);
                        } else if (type.equals(ReadableType.Number)) {
                            Iterator<Map.Entry<String, Object>> iterable = settings.getEntryIterator();
                            if (iterable != null) {
                                while (iterable.hasNext()) {
                                    Map.Entry<String, Object> entry = iterable.next();
                                    if ("defaultValue".equals(entry.getKey())) {
                                        Object value = entry.getValue();
                                        if (value instanceof Double) {
                                            double result = jsonObject.optDouble(key, (Double) value);
                                            promise.resolve(result);
                                        } else if (value instanceof Integer) {
                                            int result = jsonObject.optInt(key, (Integer) value);
                                            promise.resolve(result);
                                        } else if (value instanceof Float) {
                                            promise.reject("failed","-2");
                                        } else {
                                            promise.reject("failed","-3");
                                        }
                                        return;
                                    }
                                }
                            } else {
                                promise.reject("failed","-4");
                            }
                        } else {
                            // Null, Map and Array defaults reject with -5.
                            promise.reject("failed", "-5");
                        }
                    }
                }, false);
            } else {
                promise.reject("failed","-6");
            }
        } else {
            promise.reject("failed","-1");
        }
    }

    /**
     * Synchronous read of one cached value. Type 1 reads the caller-named SharedPreferences file.
     * Type 2 parses the JSON object stored under settingKey in the cache service and looks up key
     * inside it. Other types reject with -7, and missing type, key or defaultValue rejects with
     * -1. The JS type of defaultValue picks both the accessor and the result type. Codes are per
     * branch: under type 2, -5 covers an empty settingKey or key, an empty or unparsable entry,
     * and an unsupported default type.
     */
    @ReactMethod
    public void getCachedValues(ReadableMap settings, final Promise promise) {
        int type = 1;
        if (settings != null && settings.hasKey("type") && settings.hasKey("key") && settings.hasKey("defaultValue")) {
            type = settings.getInt("type");
        } else {
            promise.reject("failed","-1");
            return;
        }

        // Type 1 needs a non-empty filename (-2); for other types filename is optional and
        // replaces the default only when present.
        String filename = CACHE_FILENAME_DEFAULT;
        if (type == 1) {
            filename = settings.getString("filename");
            if (TextUtils.isEmpty(filename)) {
                promise.reject("failed","-2");
                return;
            }
        } else if(settings.hasKey("filename")){
            filename = settings.getString("filename");
        }

        // Past this point filename is non-empty for type 1; for type 2 it is the default or the
        // caller's value, which may be empty.
        if(type == 1) {
            String key = settings.getString("key");
            if(TextUtils.isEmpty(key)){
                promise.reject("failed","-6");
                return;
            }
            // SharedPreferences getters throw ClassCastException when the stored value has another
            // type, so the default's type must match how updateCache wrote the value.
            ReadableType valueType = settings.getType("defaultValue");
            SharedPreferences preferences = getReactApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
            if (valueType.equals(ReadableType.Boolean)) {
                boolean defaultValue = settings.getBoolean("defaultValue");
                promise.resolve(preferences.getBoolean(key, defaultValue));
            } else if (valueType.equals(ReadableType.String)) {
                String defaultValue = settings.getString("defaultValue");
                promise.resolve(preferences.getString(key, defaultValue));
            } else if (valueType.equals(ReadableType.Number)) {
                // Integer defaults use getInt and Float defaults use getFloat, matching
                // updateCache's putInt and putFloat. SharedPreferences has no double getter, and a
                // Double default rejects with -3, the reverse of type 2, where Double is read and
                // Float is rejected.
                Iterator<Map.Entry<String, Object>> iterable = settings.getEntryIterator();
                if (iterable != null) {
                    while (iterable.hasNext()) {
                        Map.Entry<String, Object> entry = iterable.next();
                        if ("defaultValue".equals(entry.getKey())) {
                            Object value = entry.getValue();
                            if (value instanceof Double) {
                                promise.reject("failed","-3");
                            } else if (value instanceof Integer) {
                                promise.resolve(preferences.getInt(key, (Integer) value));
                            } else if (value instanceof Float) {
                                promise.resolve(preferences.getFloat(key, (Float) value));
                            } else {
                                promise.reject("failed","-3");
                            }
                            return;
                        }
                    }
                } else {
                    promise.reject("failed","-4");
                }
            } else {
                promise.reject("failed", "-5");
            }
        } else if(type == 2) {
            String settingKey = settings.getString("settingKey");
            String key = settings.getString("key");
            ReadableType valueType = settings.getType("defaultValue");
            if (TextUtils.isEmpty(settingKey) || TextUtils.isEmpty(key)) {
                promise.reject("failed","-5");
                return;
            }

            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                String defaultJsonInfo = "";
                // An explicitly empty filename falls back to the default file. An empty or missing
                // entry under settingKey rejects with -5, since there is no object to search.
                String jsonInfoString = cacheService.getString(TextUtils.isEmpty(filename) ? CACHE_FILENAME_DEFAULT : filename, settingKey, defaultJsonInfo);
                if (TextUtils.isEmpty(jsonInfoString)) {
                    promise.reject("failed","-5");
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonInfoString);
                } catch (JSONException e) {
                    promise.reject("failed","-5");
                    return;
                }

                if (valueType.equals(ReadableType.Boolean)) {
                    boolean defaultValue = settings.getBoolean("defaultValue");
                    boolean result = jsonObject.optBoolean(key, defaultValue);
                    promise.resolve(result);
                } else if (valueType.equals(ReadableType.String)) {
                    String defaultValue = settings.getString("defaultValue");
                    String result = jsonObject.optString(key, defaultValue);
                    promise.resolve(result);
                } else if (valueType.equals(ReadableType.Number)) {
                    Iterator<Map.Entry<String, Object>> iterable = settings.getEntryIterator();
                    if (iterable != null) {
                        while (iterable.hasNext()) {
                            Map.Entry<String, Object> entry = iterable.next();
                            if ("defaultValue".equals(entry.getKey())) {
                                Object value = entry.getValue();
                                if (value instanceof Double) {
                                    double result = jsonObject.optDouble(key, (Double) value);
                                    promise.resolve(result);
                                } else if (value instanceof Integer) {
                                    int result = jsonObject.optInt(key, (Integer) value);
                                    promise.resolve(result);
                                } else if (value instanceof Float) {
                                    promise.reject("failed","-2");
                                } else {
                                    promise.reject("failed","-3");
                                }
                                return;
                            }
                        }
                    } else {
                        promise.reject("failed","-4");
                    }
                } else {
                    promise.reject("failed", "-5");
                }
            } else {
                promise.reject("failed","-6");
            }
        } else {
            promise.reject("failed","-7");
        }
    }

    /**
     * Removes one cached value; needs type and key (-1) and a non-empty key (-2). Type 1 removes
     * key from the named SharedPreferences file, whose name must be non-empty (-3). Type 2 removes
     * key directly when no settingKey is given; otherwise it deletes the field from the JSON
     * object under settingKey and writes the object back. Other types reject with -5.
     */
    @ReactMethod
    public void cleanCache(ReadableMap settings, final Promise promise) {
        String key = null;
        String filename = CACHE_FILENAME_DEFAULT;
        int type = 1;
        if (settings != null && settings.hasKey("type") && settings.hasKey("key")) {
            key = settings.getString("key");
            if (TextUtils.isEmpty(key)) {
                promise.reject("failed","-2");
                return;
            }
            type = settings.getInt("type");
            if (type == 1) {
                filename = settings.getString("filename");
                if (TextUtils.isEmpty(filename)) {
                    promise.reject("failed","-3");
                    return;
                }
            } else if(settings.hasKey("filename")){
                // Unlike updateCache, an explicitly empty filename is kept here rather than
                // replaced by the default.
                filename = settings.getString("filename");
            }
        } else {
            promise.reject("failed","-1");
            return;
        }

        if (type == 1) {
            SharedPreferences preferences = getReactApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            // apply commits to memory at once and writes to disk in the background, so the promise
            // resolves before the removal is persisted.
            editor.apply();
            promise.resolve("1");
        } else if (type == 2) {
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                String settingKey = "";
                if(settings.hasKey("settingKey")){
                    settingKey = settings.getString("settingKey");
                }
                // Without a settingKey, key is treated as a top-level entry of the cache-service
                // file and removed directly, resolving "1" whether or not it existed.
                if(TextUtils.isEmpty(settingKey)){
                    cacheService.remove(filename, key);
                    promise.resolve("1");
                    return;
                }

                // "{}" is both the fallback and a sentinel: a missing entry and a stored exact
                // "{}" both reject with -6, as there is no field to remove.
                String defaultJsonInfo = "{}";
                String jsonInfoString = cacheService.getString(filename, settingKey, defaultJsonInfo);
                if (TextUtils.isEmpty(jsonInfoString) || jsonInfoString.equals(defaultJsonInfo)) {
                    promise.reject("failed","-6");
                    return;
                }

                try {
                    JSONObject jsonInfo = new JSONObject(jsonInfoString);
                    // JSONObject.remove does nothing for an absent field, so an unknown key still
                    // rewrites the object and resolves "1".
                    jsonInfo.remove(key);
                    cacheService.putString(filename, settingKey, jsonInfo.toString());
                } catch (JSONException e) {
                    promise.reject("failed","-5");
                    return;
                }
                promise.resolve("1");
            } else {
                promise.reject("failed","-4");
                return;
            }
        } else {
            promise.reject("failed","-5");
            return;
        }
    }

    /**
     * Writes one value; needs type, key and value (-1), a non-empty key (-2), type 1 or 2 (-3), a
     * non-empty filename for type 1 (-5) and, for type 2, a registered cache service (-7). The
     * boxed class of the value picks the write: Integer, Float and String are stored, a Double
     * rejects with -4 and anything else with -3. Type 2 with a settingKey merges the value into
     * the JSON object under settingKey; without one it stores the value under key directly.
     */
    @ReactMethod
    public void updateCache(ReadableMap settings, final Promise promise) {
        String key = null;
        String filename = CACHE_FILENAME_DEFAULT;
        if (settings != null && settings.hasKey("type") && settings.hasKey("key") && settings.hasKey("value")) {
            key = settings.getString("key");
            if (TextUtils.isEmpty(key)) {
                promise.reject("failed","-2");
                return;
            }
            // The type is checked before the filename, so an unknown type rejects with -3 even
            // when filename is missing.
            int type = settings.getInt("type");
            if (type != 1 && type != 2) {
                promise.reject("failed","-3");
                return;
            }
            if (type == 1) {
                filename = settings.getString("filename");
                if (TextUtils.isEmpty(filename)) {
                    promise.reject("failed","-5");
                    return;
                }
            } else if(settings.hasKey("filename")) {
                filename = settings.getString("filename");
                if(TextUtils.isEmpty(filename)){
                    filename = CACHE_FILENAME_DEFAULT;
                }
            }

            // value is located by scanning entries so that its boxed class can be tested. Every
            // branch returns once the value entry is handled, so the final -6 means there was no
            // iterator or no entry named value.
            Iterator<Map.Entry<String, Object>> iterable = settings.getEntryIterator();
            if (iterable != null) {
                while (iterable.hasNext()) {
                    Map.Entry<String, Object> entry = iterable.next();
                    if ("value".equals(entry.getKey())) {
                        Object value = entry.getValue();
                        if (value instanceof Double) {
                            promise.reject("failed","-4");
                        } else if (value instanceof Integer) {
                            int v = (Integer) value;
                            if (type == 1) {
                                SharedPreferences preferences = getReactApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt(key, v);
                                editor.apply();
                                promise.resolve("1");
                            } else if (type == 2) {
                                ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                                if (cacheService != null) {
                                    String settingKey = "";
                                    if(settings.hasKey("settingKey")){
                                        settingKey = settings.getString("settingKey");
                                    }
                                    if(TextUtils.isEmpty(settingKey)){
                                        cacheService.putInt(filename, key, v);
                                        promise.resolve("1");
                                        return;
                                    }
                                    // A missing entry defaults to "{}", and a stored empty string
                                    // is also replaced by "{}". The first write under a settingKey
                                    // therefore creates a one-field object, e.g. key "level" with
                                    // value 3 stores {"level":3}.
                                    String jsonInfoString = cacheService.getString(filename, settingKey, "{}");
                                    if (TextUtils.isEmpty(jsonInfoString)) {
                                        jsonInfoString = "{}";
                                    }
                                    // Stored text that is not a JSON object throws here and
                                    // rejects with -5 before putString, leaving the stored string
                                    // unchanged.
                                    try {
                                        JSONObject jsonInfo = new JSONObject(jsonInfoString);
                                        jsonInfo.put(key, v);
                                        cacheService.putString(filename, settingKey, jsonInfo.toString());
                                    } catch (JSONException e) {
                                        promise.reject("failed","-5");
                                        return;
                                    }
                                    promise.resolve("1");
                                } else{
                                    promise.reject("failed", "-7");
                                }
                            }
                        } else if (value instanceof Float) {
                            // Same steps as the Integer branch with the float put methods.
                            // JSONObject has no float overload, so inside a settingKey object the
                            // value is widened to double, e.g. 0.1f is written as
                            // 0.10000000149011612.
                            float v = (Float) value;
                            if (type == 1) {
                                SharedPreferences preferences = getReactApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putFloat(key, v);
                                editor.apply();
                                promise.resolve("1");
                            } else if (type == 2) {
                                ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                                if (cacheService != null) {
                                    String settingKey = "";
                                    if(settings.hasKey("settingKey")){
                                        settingKey = settings.getString("settingKey");
                                    }
                                    if(TextUtils.isEmpty(settingKey)){
                                        cacheService.putFloat(filename, key, v);
                                        promise.resolve("1");
                                        return;
                                    }
                                    String jsonInfoString = cacheService.getString(filename, settingKey, "{}");
                                    if (TextUtils.isEmpty(jsonInfoString)) {
                                        jsonInfoString = "{}";
                                    }
                                    try {
                                        JSONObject jsonInfo = new JSONObject(jsonInfoString);
                                        jsonInfo.put(key, v);
                                        cacheService.putString(filename, settingKey, jsonInfo.toString());
                                    } catch (JSONException e) {
                                        promise.reject("failed","-5");
                                        return;
                                    }
                                    promise.resolve("1");
                                } else{
                                    promise.reject("failed", "-7");
                                }
                            }
                        } else if (value instanceof String) {
                            String v = (String) value;
                            if (type == 1) {
                                SharedPreferences preferences = getReactApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(key, v);
                                editor.apply();
                                promise.resolve("1");
                            } else if (type == 2) {
                                ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                                if (cacheService != null) {
                                    String settingKey = "";
                                    if(settings.hasKey("settingKey")){
                                        settingKey = settings.getString("settingKey");
                                    }
                                    if(TextUtils.isEmpty(settingKey)){
                                        cacheService.putString(filename, key, v);
                                        promise.resolve("1");
                                        return;
                                    }
                                    String jsonInfoString = cacheService.getString(filename, settingKey, "{}");
                                    if (TextUtils.isEmpty(jsonInfoString)) {
                                        jsonInfoString = "{}";
                                    }
                                    try {
                                        JSONObject jsonInfo = new JSONObject(jsonInfoString);
                                        jsonInfo.put(key, v);
                                        cacheService.putString(filename, settingKey, jsonInfo.toString());
                                    } catch (JSONException e) {
                                        promise.reject("failed","-5");
                                        return;
                                    }
                                    promise.resolve("1");
                                } else{
                                    promise.reject("failed", "-7");
                                }
                            }
                        } else {
                            promise.reject("failed","-3");
                        }
                        return;
                    }
                }
            }
            promise.reject("failed", "-6");
        } else {
            promise.reject("failed","-1");
        }
    }

    /**
     * JavaScript reaches this module through NativeModules under the returned name.
     */
    @Override
    public String getName() {
        return NAME;
    }

}
