/*
 * Runs, at most once, a static no-argument onCreate on a class whose name is read from
 * configuration under gsdk_replay_edit_process_callback, found by reflection; lookup and
 * invocation failures are swallowed.
 */
package com.bytedance.ttgame.module.screenrecord;

import android.content.Context;
import android.text.TextUtils;

import gsdk.impl.screenrecord.DEFAULT.ConfigReader;

import java.lang.reflect.Method;

public class ReplaySubProcessInitCallback {

    /**
     * Set under the class lock before any work, so a second or concurrent onCreate returns early
     * even if the first callback failed.
     */
    private static boolean sIsInvokeCallback = false;

    public static void onCreate(Context context) {
        synchronized (ReplaySubProcessInitCallback.class) {
            if (sIsInvokeCallback) {
                return;
            } else {
                sIsInvokeCallback = true;
            }
        }

        String callbackName = ConfigReader.INSTANCE.getString(context, "gsdk_replay_edit_process_callback");

        try {
            Method method = reflectOnCreateMethod(callbackName);
            if (method != null) {
                method.invoke(null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private static Method reflectOnCreateMethod(String callbackName) {
        try {
            // An empty name, an unknown class or no declared onCreate all yield null; a non-static
            // onCreate fails in invoke(null) and is caught by the caller.
            if (!TextUtils.isEmpty(callbackName)) {
                Class<?> clazz = Class.forName(callbackName);
                Method method = clazz.getDeclaredMethod("onCreate");

                return method;
            }
        } catch (Throwable throwable) {
            //ignore
        }

        return null;
    }
}
