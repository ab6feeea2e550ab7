package com.bytedance.ttgame.framework.gbridge.spi;

import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * The bridge modules' way to the SDK's services; the module manager holds them.
 */
public class ServiceManager {

    /**
     * The one instance, made when the class loads.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> clazz) {
        // The lookup is left to the module manager; nothing is kept here.
        return ModuleManager.getService(clazz);
    }

    /**
     * The service of the interface of that name; null when the class is not there.
     */
    public IModuleApi getService(String className) {
        try {
            // A class that is found but whose service is not an IModuleApi fails the cast, and
            // also gives null.
            return (IModuleApi) getService(Class.forName(className));
        } catch (ClassNotFoundException | ClassCastException e) {
            LogUtil.e("no service " + className, e);
            return null;
        }
    }
}
