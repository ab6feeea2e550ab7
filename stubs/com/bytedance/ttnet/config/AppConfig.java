/*
 * Stand-in for TTNet's app configuration (com.bytedance.ttnet.config.AppConfig), outside code:
 * one per process, it keeps whether the Cronet kernel is forced on or off.
 */
package com.bytedance.ttnet.config;

import android.content.Context;

public final class AppConfig {
    private static volatile AppConfig sInstance;

    private volatile boolean forceUseCronet;
    private volatile boolean forceNotUseCronet;

    public static AppConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    public void setForceUseCronet(boolean force) {
        forceUseCronet = force;
    }

    public void setForceNotUseCronet(boolean force) {
        forceNotUseCronet = force;
    }
}
