/*
 * Loads a native library when the class loads and serves constants from it by integer key, caching
 * each value after its first native lookup.
 */
package com.bytedance.ttgame.sdk.module.utils;

import com.bytedance.librarian.b;

import java.util.concurrent.ConcurrentHashMap;

public class ConstManager {


    static {
        b.loadLibrary("gsdk_base");
    }

    public static int IVPARAMETER = 1;
    public static int SKEY = 0;
    private static ConcurrentHashMap<Integer,String>map = new ConcurrentHashMap<>();

    public static String getConstValue(int key) {
        if (map.get(key)!=null) {
            return map.get(key);
        }
        // Two threads that miss the cache at the same time may both call getConst, and the later
        // put wins; a null from getConst makes put throw NullPointerException.
        String value = getConst(key);
        map.put(key,value);
        return value;
    }

    private static native String getConst(int key);
}
