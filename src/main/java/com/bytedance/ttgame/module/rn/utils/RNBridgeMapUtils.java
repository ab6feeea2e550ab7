/*
 * Reads typed values from a React Native ReadableMap without failing on a null map, an empty key
 * or a missing key; in those cases the object getters return null and the numeric getters return
 * 0. Because 0 is also a valid stored number, getInt and getDouble cannot tell a missing key from
 * a zero value, so hasKey must be checked when that matters.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class RNBridgeMapUtils {

    public static String getString(ReadableMap params, String key) {
        if (params != null && !TextUtils.isEmpty(key) && params.hasKey(key)) {
            return params.getString(key);
        } else {
            return null;
        }
    }

    public static ReadableMap getMap(ReadableMap params, String key) {
        if (params != null && !TextUtils.isEmpty(key) && params.hasKey(key)) {
            return params.getMap(key);
        } else {
            return null;
        }
    }

    public static ReadableArray getArray(ReadableMap params, String key) {
        if (params != null && !TextUtils.isEmpty(key) && params.hasKey(key)) {
            return params.getArray(key);
        } else {
            return null;
        }
    }

    public static int getInt(ReadableMap params, String key) {
        if (params != null && !TextUtils.isEmpty(key) && params.hasKey(key)) {
            return params.getInt(key);
        } else {
            return 0;
        }
    }

    public static double getDouble(ReadableMap params, String key) {
        if (params != null && !TextUtils.isEmpty(key) && params.hasKey(key)) {
            return params.getDouble(key);
        } else {
            return 0;
        }
    }
}
