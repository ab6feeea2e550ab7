package com.bytedance.sdk.account.platform.base;

/* Stand-in for the passport sign-in library's service entry (obfuscated name e) (outside code, not rebuilt): same registry as PlatformRegistry, with its init and getService. */
public class e {

    public static void init(android.content.Context context, ServiceInitializer<?>[] configs) {
        PlatformRegistry.init(context, configs);
    }

    public static <T> T getService(Class<T> type) {
        return ServiceRegistry.getService(type);
    }
}
