/*
 * Lets JS switch the UI-thread and JS-thread FPS monitors on or off, persisting each flag in the
 * "ReactKVConfig" preferences and mirroring it in static fields that native code reads through
 * getFPSflag. The static fields are shared by every instance of the module and hold -1 until
 * setEnableFPS first runs with a map.
 */
package com.bytedance.react.framework.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * 控制RN FPS监控显隐
 */
public class BDRNMonitorModule extends ReactContextBaseJavaModule {
    //UI线程监控开关
    private static int uiFPS = -1;
    //JS线程监控开关
    private static int jsFPS = -1;

    public BDRNMonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BDRNMonitorModule";
    }

    @ReactMethod
    public void setEnableFPS(ReadableMap map, Promise promise) {
        if (map != null) {
            SharedPreferences preferences = getReactApplicationContext().getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // Stored values are loaded first so a key absent from the map keeps its persisted
            // setting; a flag never stored reads as 0.
            jsFPS = preferences.getInt("jsFPS", 0);
            uiFPS = preferences.getInt("uiFPS", 0);

            if (map.hasKey("JSFPS")) {
                jsFPS = map.getInt("JSFPS");
                editor.putInt("jsFPS", jsFPS);
            }

            if (map.hasKey("UIFPS")) {
                uiFPS = map.getInt("UIFPS");
                editor.putInt("uiFPS", uiFPS);
            }

            // The static fields are already updated at this point, so getFPSflag sees the new
            // values even before apply finishes writing to disk.
            editor.apply();

            if (promise != null) {
                WritableMap writableMap = Arguments.createMap();
                // Only 1 counts as enabled: with map {JSFPS: 1} and a stored uiFPS of 0, the
                // promise resolves {JSFPS: true, UIFPS: false}; a value of 2 would report false.
                writableMap.putBoolean("JSFPS", jsFPS == 1);
                writableMap.putBoolean("UIFPS", uiFPS == 1);
                promise.resolve(writableMap);
            }
        } else {
            if (promise != null) {
                promise.reject("0");
            }
        }
    }

    /**
     * The order is UI first, then JS, unlike the key order in setEnableFPS.
     */
    public static int[] getFPSflag() {
        int[] fpsFlag = new int[]{
                uiFPS,
                jsFPS,
        };
        return fpsFlag;
    }
}
