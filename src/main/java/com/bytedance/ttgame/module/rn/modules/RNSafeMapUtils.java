/*
 * Static readers that pull typed values out of untyped HashMaps, such as those from
 * ReadableMap.toHashMap, without requiring the caller to check for null. Every method returns
 * null, or 0 for numbers, when the map is null, the key is null or empty, or the key is absent.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class RNSafeMapUtils {

    /**
     * String.valueOf makes a present null value the text "null" and a Double 5 the text "5.0".
     */
    public static String getString(HashMap hashMap,String key){
        if (hashMap == null){
            return null;
        }
        if (TextUtils.isEmpty(key)){
            return null;
        }
        if (hashMap.containsKey(key)){
            return String.valueOf(hashMap.get(key));
        }
        return null;
    }

    /**
     * A present value that is not a HashMap throws ClassCastException; a present null returns
     * null.
     */
    public static HashMap getMap(HashMap hashMap,String key){
        if (hashMap == null){
            return null;
        }
        if (TextUtils.isEmpty(key)){
            return null;
        }
        if (hashMap.containsKey(key)){
            return (HashMap) hashMap.get(key);
        }
        return null;
    }

    /**
     * As with getMap, a present value that is not a List throws ClassCastException.
     */
    public static List getArray(HashMap hashMap,String key){
        if (hashMap == null){
            return null;
        }
        if (TextUtils.isEmpty(key)){
            return null;
        }
        if (hashMap.containsKey(key)){
            return (List) hashMap.get(key);
        }
        return null;
    }

    /**
     * intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; a missing key and a stored
     * 0 both return 0.
     */
    public static int getInt(HashMap hashMap,String key){
        if (hashMap == null){
            return 0;
        }
        if (TextUtils.isEmpty(key)){
            return 0;
        }
        if (hashMap.containsKey(key)){
            // Any Number, including a Double, the usual React Native number type, is truncated to int;
            // a present null value or a value of another type yields 0.
            Object value = hashMap.get(key);
            if (value instanceof Number){
                return ((Number) value).intValue();
            }
        }
        return 0;
    }

    /**
     * Returns 0 for every missing case, so callers cannot tell an absent key from a stored 0.0.
     */
    public static double getDouble(HashMap hashMap,String key){
        if (hashMap == null){
            return 0;
        }
        if (TextUtils.isEmpty(key)){
            return 0;
        }
        if (hashMap.containsKey(key)){
            // As in getInt, a present null value or a value of another type yields 0.
            Object value = hashMap.get(key);
            if (value instanceof Number){
                return ((Number) value).doubleValue();
            }
        }
        return 0;
    }
}
