package com.bytedance.sdk.account.platform.base;

import android.content.Context;

/* Stand-in for the passport sign-in library's platform registry (outside code, not rebuilt): runs the initializers of the platform configs and hands out the services they register. */
public class PlatformRegistry {

    public static void init(Context context, ServiceInitializer<?>[] configs) {
        if (configs == null) {
            return;
        }
        for (ServiceInitializer<?> config : configs) {
            config.init(context);
        }
    }

    public static <T> T getService(Class<T> type) {
        return ServiceRegistry.getService(type);
    }
}
