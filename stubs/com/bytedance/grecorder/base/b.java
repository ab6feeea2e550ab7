/*
 * Stand-in for the Unity recorder library's context holder (com.bytedance.grecorder.base),
 * outside code: the application of this process.
 */
package com.bytedance.grecorder.base;

import android.content.Context;

public final class b {
    private b() {
    }

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
