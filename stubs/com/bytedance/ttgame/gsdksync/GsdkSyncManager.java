/*
 * Stand-in for the SDK's data sync client (com.bytedance.ttgame.gsdksync): keeps the settings and
 * the business callbacks. There is no sync server here, so no data is ever pushed.
 */
package com.bytedance.ttgame.gsdksync;

import android.content.Context;

import com.bytedance.sync.interfaze.OnDataUpdateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsdkSyncManager {
    private static volatile GsdkSyncManager instance;
    private final Map<Long, OnDataUpdateListener> callbacks = new ConcurrentHashMap<>();
    private InitBuilder settings;

    public static GsdkSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GsdkSyncManager.class) {
                if (instance == null) {
                    instance = new GsdkSyncManager();
                }
            }
        }
        return instance;
    }

    public void init(InitBuilder builder) {
        settings = builder;
    }

    /**
     * There is no sync server to connect to.
     */
    public void start() {
    }

    public void registerBizCallback(long bizId, OnDataUpdateListener listener) {
        callbacks.put(bizId, listener);
    }

    public enum Environment {
        BOE_CN, SANDBOX_CN, ONLINE_CN, BOE_I18N, SANDBOX_I18N, ONLINE_I18N_SG, ONLINE_I18N_VA
    }

    public enum Environment2 {
        BOE_CN, SANDBOX_CN, ONLINE_CN, BOE_I18N, SANDBOX_I18N, ONLINE_I18N_SG, ONLINE_I18N_VA
    }

    /**
     * Settings of the long-connection client.
     */
    public static class Builder {
        String deviceId, installId, appId, appVersion, channel;
        Environment environment;

        public Builder setDeviceId(String v) { deviceId = v; return this; }

        public Builder setInstallId(String v) { installId = v; return this; }

        public Builder setAppId(String v) { appId = v; return this; }

        public Builder setAppVersion(String v) { appVersion = v; return this; }

        public Builder setChannel(String v) { channel = v; return this; }

        public Builder setEnvironment(Environment v) { environment = v; return this; }
    }

    /**
     * Settings of the sync client.
     */
    public static class InitBuilder {
        String did, iid, appId, versionCode, channel;
        Environment2 env;

        public InitBuilder setDid(String v) { did = v; return this; }

        public InitBuilder setIid(String v) { iid = v; return this; }

        public InitBuilder setAppId(String v) { appId = v; return this; }

        public InitBuilder setVersionCode(String v) { versionCode = v; return this; }

        public InitBuilder setChannel(String v) { channel = v; return this; }

        public InitBuilder setEnv(Environment2 v) { env = v; return this; }
    }
}
