/*
 * Looks up SplitCompat by reflection and calls its static install(Context) with the application of
 * the given activity or service, so this code runs whether or not that library is on the
 * classpath. Any failure is printed and logged as a warning instead of being thrown to the caller.
 */
package com.bytedance.ttgame.module.screenrecord.aab;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class AabUtil {
    public static void checkInject(Activity activity) {
        try {
            Class<?> splitCompat = Class.forName("com.google.android.play.core.splitcompat.SplitCompat");
            Method install = splitCompat.getDeclaredMethod("install", Context.class);
            // The invoke target is null because install is static; the application object is
            // passed, not the activity itself.
            install.invoke(null, activity.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AabUtil", "checkInject(" + activity + ") didn't find SplitCompat");
        }
    }

    public static void checkInject(Service service) {
        try {
            Class<?> splitCompat = Class.forName("com.google.android.play.core.splitcompat.SplitCompat");
            Method install = splitCompat.getDeclaredMethod("install", Context.class);
            install.invoke(null, service.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AabUtil", "checkInject(" + service + ") didn't find SplitCompat");
        }
    }
}
